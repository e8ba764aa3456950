/*
 * Lets the user pick one Litecontrol Layout project by name from those the current identity
 * created, and hands the trimmed name back to the caller. activate builds a fresh modal instance
 * and calls setValues on it. setValues resolves the identity from the quote's create territory and
 * fills the combo box with a blank entry followed by the project names. activate then blocks on
 * setVisible until the dialog closes. OK runs saveAndClose, which records the selection and
 * closes, while Cancel, ESC and the window's close button only dispose. The calling instance then
 * copies the name out of the closed dialog and returns it.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.newquote;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JFrame;

import norian.json.JArray;

public class ReceiveNewLiteContolQuote_dialog extends javax.swing.JDialog
{

    /**
     * Set by setValues on the dialog instance that activate creates, not on the instance activate
     * is called on.
     */
    UserContext context = null;
    QUOTE quote = null;
    /**
     * Null until saveAndClose runs; after OK it holds the trimmed project name, or an empty string
     * if OK was pressed on the blank entry.
     */
    String strLitecontrolProjectName;

    /**
     * Works on a new dialog rather than on this instance. Returns null when the user cancels or
     * closes without pressing OK, an empty string when OK was pressed on the blank entry before
     * cancelling, and otherwise the chosen name. If setup throws, the error is shown and the value
     * already in this instance's field is returned.
     */
    public String activate( Component cmp, UserContext context, QUOTE quote )
    {

        ReceiveNewLiteContolQuote_dialog dlg = null;

        if( GUI.locateJFrame( cmp ) != null )
        {
            dlg = new ReceiveNewLiteContolQuote_dialog( GUI.locateJFrame( cmp ) );
        }
        else if( GUI.locateJDialog( cmp ) != null )
        {

            dlg = new ReceiveNewLiteContolQuote_dialog( GUI.locateJFrame( cmp ) );
        }

        if( dlg != null )
        {
            try
            {

                GUI.addESCListener( dlg, dlg.cmdCancel );
                dlg.setValues( context, quote );
                MainFontAdjust.setSize( dlg, 600, 200 );
                GUI.centerWindowOnWindow( dlg, cmp );
                // The dialog is modal, so this call blocks until the dialog is disposed, and the
                // copy below sees the final choice.
                dlg.setVisible( true );

                strLitecontrolProjectName = dlg.strLitecontrolProjectName;

            }
            catch( Exception ex )
            {
                dlg = null;
                Message.msg( cmp, "Error activating form", ex );
            }
        }
        return strLitecontrolProjectName;
    }

    @SuppressWarnings( "empty-statement" )
    void setValues( UserContext context, QUOTE quote ) throws Exception
    {

        this.context = context;
        this.quote = quote;

        setTitle( "Choose the Litecontrol Layout Project to Import " );

        Identity identity = null;

        Security security = new Security( context, quote.getCreateTerritoryID(), null );

        identity = security.getIdentity();

        // The raw project array is fetched with the identity and then reduced to a list of names
        // by a second helper call.
        JArray jQuotesArray = LitecontrolSubmittalToolUtil.getLSTCreatedProjects( this, context, identity );

        ArrayList<String> alProjectNames = LitecontrolSubmittalToolUtil.getLSTCreatedProjectNames( this, context, jQuotesArray );

        // Clears the placeholder items set up in initComponents. The blank first entry makes index
        // 0 mean that no project was chosen, which saveAndClose relies on.
        cmbProjectList.removeAllItems();
        cmbProjectList.addItem( "" );
        for( String strProjectName : alProjectNames )
        {
            cmbProjectList.addItem( strProjectName );
        }
    }

    void saveAndClose()
    {
        // Index 0 is the blank entry, so the dialog stays open and the user can pick again or
        // cancel.
        if( cmbProjectList.getSelectedIndex() == 0 )
        {
            Message.msg( this, "", "No Litecontrol Layout Project was chosen." );
            strLitecontrolProjectName = "";
        }
        else
        {
            strLitecontrolProjectName = (String)cmbProjectList.getSelectedItem();
            // Trimmed so that spaces around a project name do not reach the caller.
            strLitecontrolProjectName = strLitecontrolProjectName.trim();
            dispose();
        }
    }

    public String getProjectName()
    {
        return strLitecontrolProjectName;
    }

    public ReceiveNewLiteContolQuote_dialog( JFrame parent )
    {
        super( parent, true );
        initComponents();
    }

    public ReceiveNewLiteContolQuote_dialog( javax.swing.JDialog parent )
    {
        super( parent, true );
        initComponents();
    }

    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel2 = new javax.swing.JPanel();
        lblPrompt = new javax.swing.JLabel();
        cmbProjectList = new javax.swing.JComboBox<>();
        jPanel5 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing the window disposes without touching the chosen name, so it counts the same as
        // Cancel.
        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );

        jPanel2.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );

        lblPrompt.setText( "Choose the project to import: " );
        jPanel2.add( lblPrompt );

        cmbProjectList.setModel( new javax.swing.DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        jPanel2.add( cmbProjectList );

        getContentPane().add( jPanel2, java.awt.BorderLayout.CENTER );

        jPanel5.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );

        cmdOk.setText( "OK" );
        cmdOk.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                cmdOkActionPerformed( evt );
            }
        } );
        jPanel5.add( cmdOk );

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

    private void cmdOkActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_cmdOkActionPerformed
    {// GEN-HEADEREND:event_cmdOkActionPerformed
        saveAndClose();
    }// GEN-LAST:event_cmdOkActionPerformed

    private void cmdCancelActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_cmdCancelActionPerformed
    {// GEN-HEADEREND:event_cmdCancelActionPerformed

        // Leaves strLitecontrolProjectName unchanged, so activate returns null unless OK was
        // pressed on the blank entry earlier.
        dispose();
    }// GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> cmbProjectList;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOk;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel lblPrompt;
    // End of variables declaration//GEN-END:variables
}
