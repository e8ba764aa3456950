/*
 * Shows a modal dialog listing projects received from a remote tool in two tables, updated
 * projects matched to existing quotes and new projects, each followed by its bill-of-materials
 * lines, so the user can tick which to process. activate builds the dialog on the nearest frame or
 * dialog ancestor, fills both models through setValues and blocks in setVisible until the window
 * closes. The dialog is kept in a static field, so callers read the outcome afterwards through
 * selectionsMade and the two getSelected methods, which all refer to the most recent dialog.
 * Process sets a flag before disposing; Cancel clears both models' selections.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.add.model.ModelSelectionAddEntry;
import ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.add.model.SelectionModelAdd;
import ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.update.model.ModelSelectionUpdateEntry;
import ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.update.model.SelectionModelUpdate;

import ixraren.chs.UserContext;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.NString;

/**
 * Selections are read from the two models; row and column selection on the tables themselves is
 * switched off in setValues.
 */
public class ReceiveFromLiteControl_dialog extends javax.swing.JDialog {
    
    UserContext context;
    
    /**
     * Project and part lines for projects whose ProjectID names an existing quote; replaced with a
     * new model on each setValues.
     */
    SelectionModelUpdate updatedProjectsModel;
    /**
     * Project and part lines for projects with no existing quote; replaced with a new model on
     * each setValues.
     */
    SelectionModelAdd newProjectsModel;
    
    /**
     * Set true only by saveAndClose; setValues resets it, so Cancel or closing the window leaves
     * it false and selectionsMade returns false.
     */
    boolean bUserSelectedToProcess;
    
    /**
     * Shared by every static query method; replaced on each activate that finds a frame or dialog
     * ancestor.
     */
    static ReceiveFromLiteControl_dialog dlg = null;
    
    public static void activate(Component cmp, UserContext context, JArray jUpdatedQuotesArray, JArray jNewProjectsArray) {
        // The frame is checked first; if cmp has neither ancestor, dlg keeps whatever an earlier
        // call left in it.
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new ReceiveFromLiteControl_dialog(GUI.locateJFrame(cmp));
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new ReceiveFromLiteControl_dialog(GUI.locateJDialog(cmp));
        }
        
        if(dlg != null) {
            try {
                GUI.addESCListener(dlg,dlg.cmdCancel);
                dlg.setValues(context, jUpdatedQuotesArray, jNewProjectsArray);
                MainFontAdjust.setSize(dlg, 900, 800);
                GUI.centerWindowOnWindow(dlg, cmp);
                // The dialog is modal, so this call returns only after Process, Cancel or closing
                // disposes it, and the query methods can then be read.
                dlg.setVisible(true);
            } catch(Exception ex) {
                // A load failure, such as a malformed ProjectID, keeps dlg with nothing selected
                // and reports the error instead of showing the dialog.
                Message.msg(cmp, "Error activating form", ex);
            }
        }
    }
    
    /**
     * Each call resets the flag and builds fresh models, so ticks from an earlier dialog never
     * carry over.
     */
    void setValues(UserContext context, JArray jUpdatedQuotesArray, JArray jNewProjectsArray) throws Exception {
        
        this.context = context;
        bUserSelectedToProcess = false;
        
        updatedProjectsModel = new SelectionModelUpdate();
        newProjectsModel = new SelectionModelAdd();
        
        setTitle("Select Projects to Download from Litecontrol Layout Tool");
        
        // The model is filled before it is set on the table; a load exception here ends setValues
        // and propagates to activate's catch.
        loadUpdatedProjectsModel(jUpdatedQuotesArray);
        integratedTableUpdatedProjects.setVisible(true);
        integratedTableUpdatedProjects.setModel(updatedProjectsModel);
        integratedTableUpdatedProjects.rightSize();
        integratedTableUpdatedProjects.setTypeAndFind(false);
        integratedTableUpdatedProjects.setClickToSort(false);
        integratedTableUpdatedProjects.getTable().setRowSelectionAllowed(false);
        integratedTableUpdatedProjects.getTable().setColumnSelectionAllowed(false);
        integratedTableUpdatedProjects.setPreferredSize(new Dimension(700, 400));
        
        loadNewProjectsModel(jNewProjectsArray);
        integratedTableNewProjects.setVisible(true);
        integratedTableNewProjects.setModel(newProjectsModel);
        integratedTableNewProjects.rightSize();
        integratedTableNewProjects.setTypeAndFind(false);
        integratedTableNewProjects.setClickToSort(false);
        integratedTableNewProjects.getTable().setRowSelectionAllowed(false);
        integratedTableNewProjects.getTable().setColumnSelectionAllowed(false);
        integratedTableNewProjects.setPreferredSize(new Dimension(700, 400));
        
        // Reached only when both loads succeed.
        context.commit();

    }

    /**
     * Loads updated projects; each ProjectID has the form "DBID:QuoteID".
     * @param jUpdatedQuotesArray
     * @throws Exception 
     */
    void loadUpdatedProjectsModel(JArray jUpdatedQuotesArray) throws Exception {
        // For example ProjectID "A1:42" gives DBID "A1" and quote 42; text after a second colon is
        // dropped, a missing colon throws ArrayIndexOutOfBoundsException and a non-numeric quote
        // part throws NumberFormatException.
        for (int nIndex = 0; nIndex < jUpdatedQuotesArray.getSize(); nIndex++) {
            JObject jQuote = jUpdatedQuotesArray.getObject(nIndex);
            String strProjectID = jQuote.getStringForKey("ProjectID");
            // Entries with a blank ProjectID are skipped entirely, with no project or part lines.
            if(!NString.isBlank(strProjectID)) {
                String[] strSplit = strProjectID.split(":");
                String strDBID = strSplit[0];
                int nQuoteID = Integer.valueOf(strSplit[1]);
                QUOTE quote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
                // The project line is added before its part lines, so each project's BOM rows
                // follow it in the model.
                updatedProjectsModel.createProjectLine(jQuote, quote);
                loadBOMOfUpdatedProject(jQuote, quote);
            }

        }
    }

    /**
     * For updated projects the BOM sits inside a JSON string under JSONData that is parsed here,
     * unlike new projects, whose BOM is an array on the project object itself; each part line is
     * tied to the looked-up quote.
     */
    public void loadBOMOfUpdatedProject(JObject jQuote, QUOTE quote) throws Exception {
        String strData = jQuote.getStringForKey("JSONData");
        JObject jData = new JObject(strData);
        JArray jarrBOM = jData.getArrayForKey("BOM");
        // A missing or empty BOM adds only the project line.
        if (jarrBOM != null && jarrBOM.getSize() > 0) {
            JObject jLine;
            for (int n = 0; n < jarrBOM.getSize(); n++) {
                jLine = jarrBOM.getObject(n);
                updatedProjectsModel.createPartLine(context,jLine, quote);
            }
        }
    }

    /**
     * Loads new projects
     * @param jNewQuotesArray
     * @throws Exception
     */
    void loadNewProjectsModel(JArray jNewQuotesArray) throws Exception {
        // New projects are not looked up as quotes, so ProjectID is only checked for being
        // non-blank and is never split.
        for (int nIndex = 0; nIndex < jNewQuotesArray.getSize(); nIndex++) {
            JObject jQuote = jNewQuotesArray.getObject(nIndex);
            String strProjectID = jQuote.getStringForKey("ProjectID");
            if(!NString.isBlank(strProjectID)) {
                newProjectsModel.createProjectLine(jQuote);
                loadBOMOfNewProject(jQuote);
            }

        }
    }

    public void loadBOMOfNewProject(JObject jQuote) throws Exception {
        JObject jLine;
        JArray jarrBOM = jQuote.getArrayForKey("BOM");
        if (jarrBOM != null && jarrBOM.getSize() > 0) {
            for (int n = 0; n < jarrBOM.getSize(); n++) {
                // An element that is not an object is read as an array instead.
                if (jarrBOM.getObject(n) == null) {
                    // The BOM line can come back wrapped in a nested array
                    JArray jarrTemp = jarrBOM.getArray(n);
                    // Only the first object of the nested array is used; any others in it are
                    // ignored.
                    jLine = jarrTemp.getObject(0);
                } else {
                    jLine = jarrBOM.getObject(n);
                }
                // The project object is passed in place of a quote, since a new project has none
                // yet.
                newProjectsModel.createPartLine(context,jQuote, jLine);
            }
        }
    }
    
    //
    // Query results
    //
    
    public static boolean selectionsMade() {
        // True only when Process was pressed and at least one line is ticked in either table; for
        // example Process with nothing ticked gives false.
        return dlg.bUserSelectedToProcess && 
               (dlg.updatedProjectsModel.getSelectedLines().size() > 0
                || dlg.newProjectsModel.getSelectedLines().size() > 0);
    }
    
    public static ArrayList<ModelSelectionUpdateEntry> getSelectedUpdatedProjects() {
        // Lines ticked in the updated table of the most recent dialog; empty after Cancel, which
        // deselects both models.
        return dlg.updatedProjectsModel.getSelectedLines();
    }
    
    public static ArrayList<ModelSelectionAddEntry> getSelectedNewProjects() {
        // Lines ticked in the new-projects table of the most recent dialog.
        return dlg.newProjectsModel.getSelectedLines();
    }
    
    /**
     * The flag is set before dispose, because dispose ends the modal wait in activate and the
     * caller then reads it.
     */
    void saveAndClose() {
        bUserSelectedToProcess = true;
        dispose();
    }

    /** Creates new form ReceiveFromLiteControl_dialog */
    public ReceiveFromLiteControl_dialog(javax.swing.JFrame parent) {
        // Modal, so setVisible in activate blocks until the dialog is disposed.
        super(parent, true);
        initComponents();
    }
    
    /**
     * Same as the frame constructor, used when activate finds a dialog ancestor but no frame.
     */
    public ReceiveFromLiteControl_dialog(javax.swing.JDialog parent) {
        super(parent, true);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        pnlUpdatedProjects = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        sp = new javax.swing.JScrollPane();
        integratedTableUpdatedProjects = new ixraren.sql.IntegratedTable();
        jPanel8 = new javax.swing.JPanel();
        cmdUpdateSelectAll = new javax.swing.JButton();
        cmdUpdateSelectNone = new javax.swing.JButton();
        pnlNewProjects = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        sp1 = new javax.swing.JScrollPane();
        integratedTableNewProjects = new ixraren.sql.IntegratedTable();
        jPanel9 = new javax.swing.JPanel();
        cmdNewSelectAll = new javax.swing.JButton();
        cmdNewSelectNone = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing the window disposes it without setting the flag and without clearing selections,
        // so selectionsMade is false but the getSelected methods can still return ticked lines.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Replaced by setValues with the download title.
        setTitle("Process Submittals");
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel1.setText("Available Litecontrol Layout Tool Information");
        jPanel4.add(jLabel1);

        jPanel2.add(jPanel4);

        jPanel1.add(jPanel2);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel3.setLayout(new java.awt.BorderLayout());

        pnlUpdatedProjects.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel7.setText("Updated Projects Available to be Downloaded");
        jPanel6.add(jLabel7);

        pnlUpdatedProjects.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        // The updated-projects table scrolls inside sp; its preferred size is set later in
        // setValues.
        sp.setViewportView(integratedTableUpdatedProjects);

        pnlUpdatedProjects.add(sp, java.awt.BorderLayout.CENTER);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        cmdUpdateSelectAll.setText("Select All");
        cmdUpdateSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdUpdateSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUpdateSelectAllActionPerformed(evt);
            }
        });

        jPanel8.add(cmdUpdateSelectAll);

        cmdUpdateSelectNone.setText("Select None");
        cmdUpdateSelectNone.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdUpdateSelectNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUpdateSelectNoneActionPerformed(evt);
            }
        });

        jPanel8.add(cmdUpdateSelectNone);

        pnlUpdatedProjects.add(jPanel8, java.awt.BorderLayout.SOUTH);

        // Updated projects go at the top of jPanel3 and new projects at the bottom; jPanel3 itself
        // scrolls inside jScrollPane1.
        jPanel3.add(pnlUpdatedProjects, java.awt.BorderLayout.NORTH);

        pnlNewProjects.setLayout(new java.awt.BorderLayout());

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.Y_AXIS));

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel8.setText("New Projects Available to be Downloaded");
        jPanel10.add(jLabel8);

        // The note says the new-projects table allows editing project names; that editing lives in
        // SelectionModelAdd.
        jLabel2.setText("Project names can be edited here.  Otherwise, the Litecontrol Layout tool project name is used.");
        jPanel10.add(jLabel2);

        jPanel7.add(jPanel10);

        pnlNewProjects.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        sp1.setViewportView(integratedTableNewProjects);

        pnlNewProjects.add(sp1, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        cmdNewSelectAll.setText("Select All");
        cmdNewSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdNewSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewSelectAllActionPerformed(evt);
            }
        });

        jPanel9.add(cmdNewSelectAll);

        cmdNewSelectNone.setText("Select None");
        cmdNewSelectNone.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdNewSelectNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewSelectNoneActionPerformed(evt);
            }
        });

        jPanel9.add(cmdNewSelectNone);

        pnlNewProjects.add(jPanel9, java.awt.BorderLayout.SOUTH);

        jPanel3.add(pnlNewProjects, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setViewportView(jPanel3);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Labelled Process; its handler calls saveAndClose, the only path that sets the flag.
        cmdOk.setText("Process");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });

        jPanel5.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel5.add(cmdCancel);

        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

        // Packs to the components' preferred sizes; activate then resizes to 900 by 800 through
        // MainFontAdjust.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        saveAndClose();
    }//GEN-LAST:event_cmdOkActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        // Both models are cleared, so after Cancel the getSelected methods return nothing as well
        // as selectionsMade returning false.
        updatedProjectsModel.deselectAll();
        newProjectsModel.deselectAll();
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdUpdateSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdUpdateSelectAllActionPerformed
        // Acts only on the updated-projects model; the new-projects table has its own buttons.
        updatedProjectsModel.selectAll();
    }//GEN-LAST:event_cmdUpdateSelectAllActionPerformed

    private void cmdUpdateSelectNoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdUpdateSelectNoneActionPerformed
        updatedProjectsModel.deselectAll();
    }//GEN-LAST:event_cmdUpdateSelectNoneActionPerformed

    private void cmdNewSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNewSelectAllActionPerformed
        // Acts only on the new-projects model.
        newProjectsModel.selectAll();
    }//GEN-LAST:event_cmdNewSelectAllActionPerformed

    private void cmdNewSelectNoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNewSelectNoneActionPerformed
        newProjectsModel.deselectAll();
    }//GEN-LAST:event_cmdNewSelectNoneActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdNewSelectAll;
    private javax.swing.JButton cmdNewSelectNone;
    private javax.swing.JButton cmdOk;
    private javax.swing.JButton cmdUpdateSelectAll;
    private javax.swing.JButton cmdUpdateSelectNone;
    /**
     * Shows newProjectsModel once setValues sets it.
     */
    private ixraren.sql.IntegratedTable integratedTableNewProjects;
    /**
     * Shows updatedProjectsModel once setValues sets it.
     */
    private ixraren.sql.IntegratedTable integratedTableUpdatedProjects;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlNewProjects;
    private javax.swing.JPanel pnlUpdatedProjects;
    private javax.swing.JScrollPane sp;
    private javax.swing.JScrollPane sp1;
    // End of variables declaration//GEN-END:variables
    
}
