/*
 * Shows a modal dialog that asks which division to download commission payments for, and hands the
 * choice back through the static strSelection. activate clears the field, builds and centres the
 * dialog, then waits on setVisible until a button disposes it. OK stores the chosen item, and
 * Cancel stores a blank.
 */
package ingen.oasis.specialization.hue.commissions;

import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;

public class GetCommissionSegment_dialog extends javax.swing.JDialog {
    /**
     * Holds the result written by the button handlers until activate returns it. A blank value
     * means no division was chosen.
     */
    static String strSelection = "";
    public static String activate(java.awt.Component cmp) {
        // With no owning window the dialog is never shown, and a blank selection is returned.
        strSelection = "";
        if (Locate.locateWindow(cmp) != null) {
            GetCommissionSegment_dialog dlg = new GetCommissionSegment_dialog(Locate.locateWindow(cmp));
            dlg.setValues();
            dlg.pack();
            Position.centerWindowOnWindow(dlg, cmp);
            // Because the dialog is modal, this call returns only after the dialog is disposed, so
            // strSelection then holds the result.
            dlg.setVisible(true);
        }
        return strSelection;
    }
    public GetCommissionSegment_dialog(java.awt.Window parent) {
        super(parent);
        // Modality makes setVisible block, which activate depends on to read the result
        // afterwards.
        super.setModal(true);
        initComponents();

        // Enter triggers OK and Escape triggers Cancel.
        Dialog.setDefaultAndESCButtons(this, cmdOK, cmdCancel);

    }
    /**
     * Fills the choices and preselects ALL, so pressing OK without a change returns ALL rather
     * than a blank. activate calls this once, because a second call would add the items again.
     */
    public void setValues() {
        cmbCommissionSegment.addItem("ALL");
        cmbCommissionSegment.addItem("HLI");
        cmbCommissionSegment.addItem("GLI");
        cmbCommissionSegment.addItem("LTCT");
        cmbCommissionSegment.addItem("RDWY");

        cmbCommissionSegment.setSelectedIndex(0);

    }
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cmbCommissionSegment = new ixraren.swing.LabeledComboBox();
        jPanel1 = new javax.swing.JPanel();
        cmdOK = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        // Closing with the window button disposes the dialog without touching strSelection. The
        // blank value set by activate is returned.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Download HLI invoice");
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        cmbCommissionSegment.setCaption("Would you like to choose a particular division for the payments information to download? ");
        jPanel3.add(cmbCommissionSegment);

        jPanel2.add(jPanel3);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOK.setText("OK");
        cmdOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        jPanel1.add(cmdOK);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel1.add(cmdCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pack();
    }
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        strSelection = "";
        dispose();
    }
    private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {
        // The caller treats any non-blank result as approval, so OK always leads to a download.
        strSelection = cmbCommissionSegment.getSelectedItem().toString();
        dispose();
    }
    private ixraren.swing.LabeledComboBox cmbCommissionSegment;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOK;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
}
