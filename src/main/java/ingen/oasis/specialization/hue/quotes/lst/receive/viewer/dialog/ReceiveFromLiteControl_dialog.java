/*
 * Shows bill-of-materials data received from the Litecontrol Layout Tool in a view-only table and
 * asks the user whether to apply it. activate creates a new modal instance and calls setValues on
 * it. setValues builds a Viewer_model through loadModel, installs it in the table and commits the
 * user context; activate then blocks until the dialog closes. loadModel accepts either one quote
 * object or an array of quotes, writing a heading line for each followed by one part line per BOM
 * entry. Only the Apply button sets the accepted flag that activate reports.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.viewer.dialog;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.specialization.hue.quotes.lst.receive.viewer.model.Viewer_model;

import ixraren.chs.UserContext;
import ixraren.sql.IntegratedTable;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;

import norian.json.JArray;
import norian.json.JObject;

public class ReceiveFromLiteControl_dialog extends javax.swing.JDialog
{

    UserContext context;
    /**
     * Declared as Object because loadModel accepts either a single JObject quote or a JArray of
     * them. Any other value, or null, leaves the model empty.
     */
    Object jObject;
    /**
     * Stays false unless Apply is pressed; Cancel, ESC and the window's close button all leave it
     * false.
     */
    boolean bOptionAccepted = false;
    Viewer_model model;

    /**
     * Returns true only when the dialog was created, set up without an exception and closed with
     * Apply. A setup failure shows the error and yields false.
     */
    public boolean activate( Component cmp, UserContext context, Object jObject )
    {

        ReceiveFromLiteControl_dialog dlg = null;

        if( GUI.locateJFrame( cmp ) != null )
        {
            dlg = new ReceiveFromLiteControl_dialog( GUI.locateJFrame( cmp ) );
        }
        else if( GUI.locateJDialog( cmp ) != null )
        {

            dlg = new ReceiveFromLiteControl_dialog( GUI.locateJFrame( cmp ) );
        }

        if( dlg != null )
        {
            try
            {

                GUI.addESCListener( dlg, dlg.cmdCancel );
                dlg.setValues( context, jObject );
                MainFontAdjust.setSize( dlg, 895, 680 );
                GUI.centerWindowOnWindow( dlg, cmp );
                // Modal, so this blocks until the dialog is disposed; bOptionAccepted then holds
                // the user's answer.
                dlg.setVisible( true );

            }
            catch( Exception ex )
            {
                dlg = null;
                Message.msg( cmp, "Error activating form", ex );
            }
        }
        return dlg != null && dlg.bOptionAccepted;
    }

    void setValues( UserContext context, Object jObject ) throws Exception
    {

        this.context = context;
        this.jObject = jObject;

        model = new Viewer_model();

        setTitle( "Litecontrol Layout Tool Data Received" );

        // Fills the model before it is handed to the table, so the table is set up and sized with
        // all lines present.
        loadModel();

        integratedTable.setVisible( true );
        integratedTable.setModel( model );
        integratedTable.rightSize();
        // Search, sorting and row and column selection are all switched off. This keeps the lines
        // in the order loadModel wrote them and makes the table view-only.
        integratedTable.setTypeAndFind( false );
        integratedTable.setClickToSort( false );
        integratedTable.getTable().setRowSelectionAllowed( false );
        integratedTable.getTable().setColumnSelectionAllowed( false );
        integratedTable.setPreferredSize( new Dimension( 1200, 400 ) );
        // Commits the user context after createPartLine has used it for every BOM entry.
        context.commit();
    }

    void loadModel() throws Exception
    {

        // Null, or an object of any other type, adds no lines at all.
        if( jObject != null )
        {
            // A single quote gets a fixed heading rather than a project name, followed by one part
            // line per BOM entry.
            if( jObject instanceof JObject )
            {
                model.createOptionLine( "LITECONTROL LAYOUT DOWNLOAD" );
                JObject jQuote = (JObject)jObject;

                JArray jBOM = jQuote.getArrayForKey( "BOM" );
                // A missing or empty BOM leaves the heading on its own.
                if( jBOM != null && jBOM.getSize() > 0 )
                {
                    for( int n = 0; n < jBOM.getSize(); n++ )
                    {
                        JObject jLine = jBOM.getObject( n );
                        model.createPartLine( context, jLine );
                    }
                }
            }
            else if( jObject instanceof JArray )
            {
                // Each quote in the array gets its own heading with its ProjectName, followed by
                // its BOM entries. For example, two quotes with three and zero BOM entries yield a
                // heading, three part lines, and a second heading with nothing under it.
                JArray jQuotes = (JArray)jObject;
                if( jQuotes.getSize() > 0 )
                {
                    for( int i = 0; i < jQuotes.getSize(); i++ )
                    {
                        JObject jQuote = jQuotes.getObject( i );
                        model.createOptionLine( "Project: " + jQuote.getStringForKey( "ProjectName" ) );

                        JArray jBOM = jQuote.getArrayForKey( "BOM" );
                        if( jBOM != null && jBOM.getSize() > 0 )
                        {
                            for( int n = 0; n < jBOM.getSize(); n++ )
                            {
                                JObject jLine = jBOM.getObject( n );
                                model.createPartLine( context, jLine );
                            }
                        }
                    }
                }
            }
        }
    }

    public ReceiveFromLiteControl_dialog( JFrame parent )
    {
        super( parent, true );
        initComponents();
    }

    public ReceiveFromLiteControl_dialog( javax.swing.JDialog parent )
    {
        super( parent, true );
        initComponents();
    }

    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        sp = new javax.swing.JScrollPane();
        integratedTable = new IntegratedTable();
        jPanel5 = new javax.swing.JPanel();
        cmdApply = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Litecontrol Layout Tool Data Received" );

        jPanel1.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );

        jPanel2.setLayout( new javax.swing.BoxLayout( jPanel2, javax.swing.BoxLayout.Y_AXIS ) );

        jPanel4.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT, 0, 0 ) );

        jLabel1.setFont( new java.awt.Font( "Tahoma", 1, 12 ) ); // NOI18N
        jLabel1.setText( "The following data has been received from the Litecontrol Layout Tool." );
        jPanel4.add( jLabel1 );

        jPanel2.add( jPanel4 );

        jPanel6.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT, 0, 0 ) );

        jLabel2.setFont( new java.awt.Font( "Tahoma", 1, 12 ) ); // NOI18N
        jLabel2.setText(
            "If you would like to append the received data to the bottom of the quote, please select Apply." );
        jPanel6.add( jLabel2 );

        jPanel2.add( jPanel6 );

        jPanel1.add( jPanel2 );

        getContentPane().add( jPanel1, java.awt.BorderLayout.PAGE_START );

        jPanel7.setLayout( new java.awt.BorderLayout() );

        sp.setViewportView( integratedTable );

        jPanel7.add( sp, java.awt.BorderLayout.CENTER );

        getContentPane().add( jPanel7, java.awt.BorderLayout.CENTER );

        jPanel5.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );

        cmdApply.setText( "Apply" );
        cmdApply.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                cmdApplyActionPerformed( evt );
            }
        } );
        jPanel5.add( cmdApply );

        cmdCancel.setText( "Cancel" );
        cmdCancel.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                cmdCancelActionPerformed( evt );
            }
        } );
        jPanel5.add( cmdCancel );

        getContentPane().add( jPanel5, java.awt.BorderLayout.SOUTH );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdApplyActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_cmdApplyActionPerformed
    {// GEN-HEADEREND:event_cmdApplyActionPerformed
        // The flag is set before dispose, so activate reads true when it resumes after the modal
        // setVisible.
        bOptionAccepted = true;
        dispose();

    }// GEN-LAST:event_cmdApplyActionPerformed

    private void cmdCancelActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_cmdCancelActionPerformed
    {// GEN-HEADEREND:event_cmdCancelActionPerformed

        // Disposing without setting bOptionAccepted makes activate return false.
        dispose();
    }// GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdApply;
    private javax.swing.JButton cmdCancel;
    private ixraren.sql.IntegratedTable integratedTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane sp;
    // End of variables declaration//GEN-END:variables
}
