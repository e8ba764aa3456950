/*
 * Shows a modal dialog listing the part lines of a quote whose manufacturer maps to the HCS or
 * NXLC brand, grouped under option headers, and returns the lines the user picks. activate builds
 * a second instance owned by the caller's window. setValues then loads distributor quantities and
 * fills the panel through update and updateFromQuote, and the modal setVisible call blocks until
 * Send, Cancel or close ends it. The rows list made in activate is shared with that instance, so
 * the lines saveAndClose appends are what activate returns. Cancel leaves the list empty.
 */
package ingen.oasis.specialization.hue.quotes.designhubb.selection;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTOR;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTORSUPPLYER;
import ixraren.chs.quotes.CHSC_QUOTELINEQUANTITY;

import java.util.ArrayList;

public class FromQuote_dialog extends javax.swing.JDialog 
{
    UserContext context;
    QUOTE quote;
    /**
     * Per-line quantity overrides for the selected distributor; stays null when no distributor
     * selection yields quantities, and getQuantity then falls back to base quantities.
     */
    CHSC_QUOTELINEQUANTITY qlq[];
    /**
     * Output list, the same object as the one created in activate, so additions made by
     * saveAndClose reach the caller.
     */
    ArrayList<QUOTELINE> rows;
    
    /**
     * Returns the chosen lines after the dialog closes, or an empty list if no owner window is
     * found, the user cancels, or setup fails before any line is added.
     */
    public ArrayList<QUOTELINE> activate( java.awt.Component cmp, UserContext context, QUOTE quote )
    {
        rows = new ArrayList<QUOTELINE>( );

        javax.swing.JDialog dlg = null;
        
        // The new dialog must be owned by the frame or dialog containing cmp so that it can be
        // modal over it; a frame owner is preferred.
        if( ixraren.swing.GUI.locateJFrame( cmp ) != null )
            dlg = new FromQuote_dialog( ixraren.swing.GUI.locateJFrame( cmp ));
        else if( ixraren.swing.GUI.locateJDialog( cmp ) != null )
            dlg = new FromQuote_dialog( ixraren.swing.GUI.locateJDialog( cmp ));
        
        if( dlg != null )
        {
            try
            {
                // Escape triggers the Cancel button, which disposes the dialog without collecting
                // any lines.
                ixraren.swing.GUI.addESCListener( dlg, ((FromQuote_dialog) dlg).cmdCancel );
                ((FromQuote_dialog) dlg).setValues( context, quote, rows );
                ingen.oasis.core.MainFontAdjust.setSize( dlg, 640, 480 );
                ixraren.swing.GUI.centerWindowOnWindow( dlg, cmp );
                // The constructors pass true for modality, so execution resumes here only after
                // dispose.
                dlg.setVisible( true ); // Show the "dialog" modal, blocking the current thread until it is completed.
                // This reads the same list that was handed to setValues, now holding whatever
                // saveAndClose appended.
                rows = ((FromQuote_dialog) dlg).rows;            
            }
            catch( Exception ex )
            {
                dlg = null;
                ixraren.swing.Message.msg(cmp, "Error activating form", ex);
            }
        }
        return rows;
    }    

    void setValues( UserContext context, QUOTE quote, ArrayList<QUOTELINE> rows ) throws Exception
    {
        this.context = context;
        this.quote = quote;
        this.rows = rows;
        // First tries the distributor/supplier pair selection, which supplies two distributor IDs.
        CHSC_QUOTEDISTRIBUTORSUPPLYER qds = CHSC_QUOTEDISTRIBUTORSUPPLYER.getSelectedQuoteDistributor(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID());
        if( qds != null )
            qlq = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID(), qds.getDistributorID1(), qds.getDistributorID2());
        // Falls back to the single selected distributor when the pair lookup found nothing or
        // returned no quantities.
        if( qlq == null )
        {
            CHSC_QUOTEDISTRIBUTOR qd = CHSC_QUOTEDISTRIBUTOR.getSelectedQuoteDistributor(context, quote);
            if(qd != null)
                qlq = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID(), qd.getDistributorID(), null);
        }

        // Replaces the fixed title set in initComponents.
        this.setTitle("Select lines to send to DesignSuite for " + quote.getProject());

        update( );
        
        // Commits the context's transaction once the quantity lookups and the panel build are
        // done.
        context.commit();
    }    

    
    /**
     * Lazily creates the default "bom" group for part lines that come before any option header; an
     * existing group is returned unchanged.
     */
    FromQuote_dialog_option getOption( FromQuote_dialog_option option )
    {
        if( option == null )
        {
            option = new FromQuote_dialog_option(this, "bom", true);
            pnlContent.add( option );
        }
        return option;
    }

    /**
     * Clears and rebuilds the group panel from the quote, then revalidates the layout so the new
     * components appear; errors are reported rather than thrown.
     */
    void updateEC( )
    {
        try
        {
            pnlContent.removeAll();
            update( );
            pnlOuter.invalidate( );
            pnlOuter.validate( );
        }
        catch( Exception ex )
        {
            ixraren.swing.Message.msg(this,"Error updating submittal conversion preview", ex);
        }
    }
    
    /**
     * Uses the line's base quantity unless distributor quantities are loaded and the line is
     * neither an accessory nor a kit component or lamp.
     */
    java.math.BigDecimal getQuantity( QUOTELINE line )
    {
        java.math.BigDecimal bd = line.getBaseQuantity();
        if( (qlq != null) && (line.isAcc() == false) && (line.isKitComponentOrLamp(true) == false))
        {
            // Every entry is scanned without breaking, so the last entry matching the line UID
            // wins; for example, base 5 with an entry of 8 for the same UID gives 8.
            for(CHSC_QUOTELINEQUANTITY q : qlq )
            {
                if( q.getLineNumber() == line.getLineUID() )
                    bd = q.getQuantity();
            }
        }
        return bd;
    }

    /**
     * Returns true only when the manufacturer ID is non-blank and maps to brand "HCS" or "NXLC"; a
     * lookup error is logged and counts as false.
     */
    private boolean isHCSBrand( String strMFGID )
    {
        if( norian.util.NString.blank(strMFGID) == false )
        {
            // IF the manufacturer's item is a brand that we submit to then we create our lines
            try
            {
                String strBrand = ingen.oasis.specialization.hue.supervisor.BrandMapping.getInstance().getHUEBrand(context, strMFGID);
                if( norian.util.NString.equals( strBrand, "HCS") == true || norian.util.NString.equals( strBrand, "NXLC") == true  )
                    return true;
                else
                    return false;
            }
            catch( Exception ex )
            {
                norian.util.Debug.getInstance().log(ex);
                return false;
            }
        }
        return false;
    }
    
    void update( ) throws Exception
    {
        updateFromQuote( );
    }
   
    
    /**
     * Walks the quote rows in order, keeping a current group that later part lines are added to.
     */
    void updateFromQuote( ) throws Exception
    {
        FromQuote_dialog_option  option = null;
        for( int nIndex = 0; nIndex < quote.getRowCount(); nIndex++ )
        {
            QUOTELINE line = quote.getLine(nIndex);
            // Computed before the blank check, so getQuantity also runs for blank lines.
            java.math.BigDecimal bdQuantity = getQuantity( line );
            if( line.isBlank() == false )
            {
                // An option-any line opens a new group titled with its part number; a spacer label
                // separates it from the previous group.
                if( line.isOptionAny() == true )
                {
                    if( option != null )
                        pnlContent.add( new javax.swing.JLabel( "  " ));
                    // A header group is added even if no qualifying part follows it, so it may
                    // show no items.
                    option = new FromQuote_dialog_option(this, line.getPartNumber(), false );
                    pnlContent.add( option );
                }
                else
                {
                    // intValue truncates, so a quantity of 0.5 becomes 0 and the line is skipped,
                    // while 1.5 becomes 1 and the line is kept.
                    if( bdQuantity != null && bdQuantity.intValue() != 0 )
                    {
                        // IF this is not a comment, assembly, option any or blankline this is a valid data line, process
                        if(line.isPart() == true  )
                        {
                            
                            if (isHCSBrand(line.getManufacturerID()))
                            {
                                // Part lines seen before any header go into a lazily created "bom"
                                // group.
                                option = getOption(option);
                                option.addItem(context, line,bdQuantity);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Appends the lines of every selected group to rows in panel order; the spacer labels are
     * skipped by the type check.
     */
    void saveAndClose( )
    {
        try
        {
            for(java.awt.Component cmp : pnlContent.getComponents() )
            {
                if( cmp instanceof FromQuote_dialog_option )
                {
                    FromQuote_dialog_option opt = (FromQuote_dialog_option) cmp;
                    if( opt.isSelected() == true )
                        opt.addLines(rows);
                }
            }
        }
        catch( Exception ex )
        {
            ixraren.swing.Message.msg(this, "Error sending to DesignSuite", ex);
        }
        // Runs even after an error, so any lines appended before the failure are still returned by
        // activate.
        dispose();
    }
    
    /** Creates the modal dialog owned by the given frame. */
    public FromQuote_dialog( javax.swing.JFrame parent ) 
    {
        // Modal, which is what makes setVisible in activate block.
        super(parent, true);
        initComponents();
        // The item header shown above the scrolled groups is built with this dialog as its
        // argument.
        this.sp.setColumnHeaderView(new FromQuote_dialog_item( this ));
        norian.swing.JScrollPaneUtil.setup(sp);
    }    	

    /** Creates the modal dialog owned by the given dialog. */
    public FromQuote_dialog( javax.swing.JDialog parent ) 
    {
        super(parent, true);
        initComponents();

        this.sp.setColumnHeaderView(new FromQuote_dialog_item( this ));
        norian.swing.JScrollPaneUtil.setup(sp);
    }    	

    /**
     * Forwards the select-all or select-none choice to each option group in the panel.
     */
    void selectAll( boolean bSelect )
    {
        for( java.awt.Component cmp : pnlContent.getComponents() )
        {
            if( cmp instanceof FromQuote_dialog_option )
            {
                ((FromQuote_dialog_option) cmp).selectAll(bSelect);
            }
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        sp = new javax.swing.JScrollPane();
        pnlOuter = new javax.swing.JPanel();
        pnlContent = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        cmdSelectAll = new javax.swing.JButton();
        cmdSelectNone = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Create submittal");

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel1.setText("Select lines to send to DesignSuite");
        jPanel4.add(jLabel1);

        jPanel2.add(jPanel4);

        jPanel1.add(jPanel2);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Send");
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

        jPanel7.setLayout(new java.awt.BorderLayout());

        // The left-aligned flow wrapper keeps the vertical group box at its natural width at the
        // top left of the scroll viewport.
        pnlOuter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Groups and spacer labels stack vertically in the order updateFromQuote adds them.
        pnlContent.setLayout(new javax.swing.BoxLayout(pnlContent, javax.swing.BoxLayout.Y_AXIS));
        pnlOuter.add(pnlContent);

        sp.setViewportView(pnlOuter);

        jPanel7.add(sp, java.awt.BorderLayout.CENTER);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        cmdSelectAll.setText("Select All");
        cmdSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSelectAllActionPerformed(evt);
            }
        });
        jPanel8.add(cmdSelectAll);

        cmdSelectNone.setText("Select None");
        cmdSelectNone.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdSelectNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSelectNoneActionPerformed(evt);
            }
        });
        jPanel8.add(cmdSelectNone);

        jPanel7.add(jPanel8, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        saveAndClose();
    }//GEN-LAST:event_cmdOkActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectAllActionPerformed
        selectAll( true );
    }//GEN-LAST:event_cmdSelectAllActionPerformed

    private void cmdSelectNoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectNoneActionPerformed
        selectAll( false );
    }//GEN-LAST:event_cmdSelectNoneActionPerformed
                


 
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOk;
    private javax.swing.JButton cmdSelectAll;
    private javax.swing.JButton cmdSelectNone;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlOuter;
    private javax.swing.JScrollPane sp;
    // End of variables declaration//GEN-END:variables
    
}
