/*
 * Shows a dialog listing orders whose price or commission failed validation. activate picks the
 * owner: the enclosing dialog of the given component, or else its frame. It then loads the
 * CommissionValidation order data into an OrderValidation_model, sizes the dialog to 900 by 400,
 * centres it over the component and shows it. setValues must run after construction because it
 * uses the table that initComponents creates. The static dlg field holds the most recent instance.
 */
package ingen.oasis.specialization.hue.orders.validation;

import ingen.oasis.specialization.hue.orders.validation.model.OrderValidation_model;
import ingen.oasis.specialization.hue.plu.CommissionValidation;

import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Component;
import java.sql.SQLException;
import java.util.HashMap;

public class OrderSendValidationDialog extends javax.swing.JDialog {
    /**
     * Cleared and replaced on every activate call, so it only ever refers to the latest dialog.
     */
    static OrderSendValidationDialog dlg;   
    
    CommissionValidation commissionValidation;
    OrderValidation_model model;

    
    public static void activate(Component cmp, CommissionValidation commissionValidation) {
        // If cmp has neither a dialog nor a frame ancestor, dlg stays null and nothing is shown or
        // reported.
        dlg = null;

        // An enclosing dialog is preferred as owner, so the new dialog sits above an already open
        // dialog rather than its frame.
        if (GUI.locateJDialog(cmp) != null) {
            dlg = new OrderSendValidationDialog(GUI.locateJDialog(cmp));
        } else if (GUI.locateJFrame(cmp) != null) {
            dlg = new OrderSendValidationDialog(GUI.locateJFrame(cmp));
        }

        if (dlg != null) {
            try {
                dlg.setValues(commissionValidation);
                // Overrides the size chosen by pack in initComponents.
                dlg.setSize(900,400);

                //Position on same screen of parent
                GUI.centerWindowOnWindow(dlg, cmp);

                //Show it!!
                dlg.setVisible(true);
            } catch (Exception ex) {
                Message.msg(cmp, "Error gathering Current information", ex);
            }
        }
    }
    
    /**
     * Load data for this dialog
     * @throws SQLException
     */
    public void setValues(CommissionValidation commissionValidation) throws SQLException {

        this.commissionValidation = commissionValidation;
        
        model = new OrderValidation_model(this, commissionValidation);

        // Rows follow HashMap iteration order, so they aren't sorted by the integer key.
        HashMap<Integer , CommissionValidation.OASISOrderPricing> hOASISOrderPricing = commissionValidation.getOrderData();

        for (CommissionValidation.OASISOrderPricing orderEntry:hOASISOrderPricing.values()) {
            model.addModelRow(orderEntry);
        }

        table.setModel(model);
        // Sized after the model is set, so column widths reflect the loaded rows.
        table.rightSize();
        // These calls and the next three make the table display-only: no type-to-find, no click
        // sorting, and no row or column selection.
        table.setTypeAndFind(false);
        table.setClickToSort(false);
        table.getTable().setRowSelectionAllowed(false);
        table.getTable().setColumnSelectionAllowed(false);
    }

    
   public OrderSendValidationDialog(javax.swing.JFrame frm) {
        super(frm);
        // Construction failures are printed rather than thrown, so the caller still receives the
        // instance.
        try {
            initComponents();  //code created in the generated
            initGUI ();        //GUI initializations & overrides
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OrderSendValidationDialog(javax.swing.JDialog dlg) {
        super(dlg);
        try {
            initComponents(); //code created in the generated
            initGUI ();       //GUI initializations & overrides
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initGUI () {
        // Escape triggers cmdOK, which disposes the dialog just like pressing OK.
        GUI.addESCListener(this, cmdOK) ;
    }
      
    
    private void initComponents() {
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new ixraren.sql.IntegratedTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cmdOK = new javax.swing.JButton();

        // Closing the window disposes it, which has the same effect as OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Current - Order Validation");
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Price/Commission of some items of the order are not valid.");
        jPanel4.add(jLabel1);

        getContentPane().add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(table);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOK.setText("OK");
        cmdOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        jPanel3.add(cmdOK);

        jPanel2.add(jPanel3, java.awt.BorderLayout.WEST);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // pack computes a preferred size that activate later replaces with its fixed size.
        pack();
    }

    private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private javax.swing.JButton cmdOK;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private ixraren.sql.IntegratedTable table;
}
