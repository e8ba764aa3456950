/*
 * A modal dialog that lists the quote's brand part lines, plus option headers that lead into such
 * parts, so the user can pick which lines to send. activate builds the dialog over the window that
 * owns cmp and loads rows with distributor quantities where available. It preselects every row for
 * a new project and none otherwise, then blocks until the dialog closes. Send returns the model's
 * selected lines only when the model accepts them. Cancel or closing returns an empty list, and a
 * setup failure returns null.
 */
package ingen.oasis.specialization.hue.quotes.lst.send.selection.dialog;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.quotes.lst.send.selection.model.Selection_model;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTOR;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTORSUPPLYER;
import ixraren.chs.quotes.CHSC_QUOTELINEQUANTITY;
import ixraren.sql.IntegratedTable;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import norian.util.NString;

public class SendToLiteControl_dialog extends JDialog
{
	UserContext context;
	QUOTE quote;
	ArrayList<QUOTELINE> alSelectedLines;
	Selection_model model;

    /**
     * Builds and shows a separate dialog instance, so this instance's fields are left untouched.
     * The result is read after the modal setVisible returns. It is null when cmp has no owning
     * frame or dialog, or when setup threw.
     */
    public ArrayList<QUOTELINE> activate(Component cmp, UserContext context, QUOTE quote, ArrayList<QUOTELINE> invalidConfigurationLines, boolean bNewLSTProject)
    {
    	SendToLiteControl_dialog dlg = null;

    	if(GUI.locateJFrame(cmp) != null)
    	{
    		dlg = new SendToLiteControl_dialog(GUI.locateJFrame(cmp));
    	}
    	else if(GUI.locateJDialog(cmp) != null)
    	{
    		dlg = new SendToLiteControl_dialog(GUI.locateJDialog(cmp));
    	}

    	if(dlg != null)
    	{
	    	try
	    	{
	    		GUI.addESCListener(dlg, dlg.cmdCancel);

	    		dlg.setValues(context, quote, invalidConfigurationLines, bNewLSTProject);

	    		// Sized before centering, so the centering uses the final size.
	    		MainFontAdjust.setSize(dlg, 895, 680);

	    		GUI.centerWindowOnWindow(dlg, cmp);
	    		dlg.setVisible(true);
	    	}
	    	catch(Exception ex)
	    	{
	    		dlg = null;
	    		Message.msg(cmp, "Error activating form", ex);
	    	}
    	}

    	return dlg != null ? dlg.alSelectedLines : null;
    }

    void setValues(UserContext context, QUOTE quote, ArrayList<QUOTELINE> invalidConfigurationLines, boolean bNewLSTProject) throws Exception
    {
    	this.context = context;
    	this.quote = quote;
    	this.alSelectedLines = new ArrayList<QUOTELINE>();

    	this.model = new Selection_model();
    	CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys = null;
		// Quantities come first from the selected distributor and supplier pair. If that gives
		// none, they come from the single selected distributor with no second ID. If both are
		// missing, the array stays null and getQuantity falls back to base quantities.
		CHSC_QUOTEDISTRIBUTORSUPPLYER qds = CHSC_QUOTEDISTRIBUTORSUPPLYER.getSelectedQuoteDistributor(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID());
		if(qds != null)
		{
			 arrQuoteLineQtys = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID(), qds.getDistributorID1(), qds.getDistributorID2());
		}

		if(arrQuoteLineQtys == null)
		{
			CHSC_QUOTEDISTRIBUTOR qd = CHSC_QUOTEDISTRIBUTOR.getSelectedQuoteDistributor(context, quote);

			if(qd != null)
			{
				arrQuoteLineQtys = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(), quote.getDBID(), quote.getQuoteID(), qd.getDistributorID(), null);
			}
		}

    	setTitle("Select lines to send to Litecontrol Layout Tool for " + quote.getProject());

    	// Rows are loaded and validated before the model is attached to the table.
    	loadModel(arrQuoteLineQtys, invalidConfigurationLines);
    	model.validateSelection();

    	integratedTable.setVisible(true);
    	integratedTable.setModel(model);
    	integratedTable.rightSize();
    	integratedTable.setTypeAndFind(false);
    	integratedTable.setClickToSort(false);
    	integratedTable.getTable().setRowSelectionAllowed(false);
    	integratedTable.getTable().setColumnSelectionAllowed(false);
    	integratedTable.setPreferredSize(new Dimension(1200,400));

    	// A new project starts with every row selected; an existing one starts with none.
    	if(bNewLSTProject)
    	   model.selectAll();
    	else
    	   model.deselectAll();

    	context.commit();
    }

    /**
     * Walks every quote row by index and skips blank rows. An option header gets a row with an
     * empty status, and only when isLiteControlOption finds a brand part after it. A brand part's
     * status is "Y" unless it is among invalidConfigurationLines. In that case it is "Not
     * Configured" when its build attributes are blank and "N" otherwise. Other line types are left
     * out.
     */
    void loadModel(CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys,ArrayList<QUOTELINE> invalidConfigurationLines) throws Exception
    {
    	for(int nIndex=0;nIndex < quote.getRowCount();nIndex++)
    	{
    		QUOTELINE line = quote.getLine(nIndex);

    		// Quantity is worked out before the blank check, so skipped rows are priced too.
    		BigDecimal bdQuantity = getQuantity(line,arrQuoteLineQtys);

    		if(!line.isBlank())
    		{
				if(line.isOptionAny())
				{
					// The look-ahead starts at the row right after the header.
					int nStartIndex = nIndex+1;
					boolean bInclude = isLiteControlOption(nStartIndex,arrQuoteLineQtys);
					if(bInclude)
						model.addModelRow(line,bdQuantity,"");
				}
				else if(line.isPart() && LitecontrolSubmittalToolUtil.isLiteControlBrand(context, line.getManufacturerID()))
				{
					String strComplete = "Y";

					for(QUOTELINE invalidQuoteLine : invalidConfigurationLines)
					{
						if(line.getLineUID() == invalidQuoteLine.getLineUID())
						{
							if(NString.isBlank(line.getBuildAttributes()))
								strComplete = "Not Configured";
							else
								strComplete = "N";
							break;
						}
					}

					model.addModelRow(line,bdQuantity,strComplete);
				}
    		}
    	}
    }

    /**
     * Scans forward from nStartIndex. It skips blank rows and rows whose quantity is null or zero.
     * It returns false at the next option header and true at the first brand part, and passes over
     * any other line. Reaching the end returns false. Example: header, a zero-quantity brand part,
     * then a brand part with quantity 2 gives true.
     */
    public boolean isLiteControlOption(int nStartIndex, CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys)
    {
    	for(int nIndex = nStartIndex;nIndex < quote.getRowCount();nIndex++)
    	{
    		QUOTELINE line = quote.getLine(nIndex);
    		BigDecimal bdQuantity = getQuantity(line,arrQuoteLineQtys);

    		if(!line.isBlank())
    		{
    			// intValue truncates, so a quantity of 0.5 also counts as zero and is skipped.
    			if(bdQuantity == null || bdQuantity.intValue() == 0)
    				continue;

				if(line.isOptionAny())
				{
					return false;
				}
				else if(line.isPart() && LitecontrolSubmittalToolUtil.isLiteControlBrand(context,line.getManufacturerID()))
				{
					return true;
				}
    		}
    	}

    	return false;
    }

    /**
     * Starts from the base quantity. When distributor quantities exist and the line is not an
     * accessory or a kit component or lamp, it takes the entry whose line number equals the line
     * UID. The loop does not stop at a match, so the last match wins. With no match the base
     * quantity is kept.
     */
    BigDecimal getQuantity(QUOTELINE line, CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys)
    {
    	BigDecimal bd = line.getBaseQuantity();

    	if(arrQuoteLineQtys != null && !line.isAcc() && !line.isKitComponentOrLamp(true))
    	{
			for(CHSC_QUOTELINEQUANTITY q : arrQuoteLineQtys)
			{
				if(q.getLineNumber() == line.getLineUID())
				{
					bd = q.getQuantity();
				}
			}
    	}

    	return bd;
    }



    /**
     * The dialog closes only when the model accepts the selection. Otherwise the user is told, the
     * dialog stays open and alSelectedLines stays empty.
     */
    void saveAndClose()
    {
    	if(model.validSelectionOnSend())
    	{
	    	alSelectedLines = model.getSelectedLines();
	        dispose();
    	}
    	else
    	{
    		Message.msg(this, "Cannot Send Selected Lines to Litecontrol Layout Tool", "The lines containing data highlighted in red are not valid to send to the tool.");
    	}
    }

    /**
     * Passing true makes the dialog modal, which is what lets activate wait for the user's choice.
     */
    public SendToLiteControl_dialog(JFrame parent)
    {
        super(parent,true);
        initComponents();
    }


    public SendToLiteControl_dialog(JDialog parent)
    {
        super(parent,true);
        initComponents();
    }

    /**
     * The header with the requirement notes goes at the top, the table with the select buttons in
     * the center, and Send and Cancel at the bottom. The select buttons use model, which exists
     * only after setValues; activate calls setValues before showing the dialog.
     */
    private void initComponents()
    {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jPanel7 = new JPanel();
        sp = new JScrollPane();
        integratedTable = new IntegratedTable();
        jPanel8 = new JPanel();
        cmdSelectAll = new JButton();
        cmdSelectNone = new JButton();
        jPanel5 = new JPanel();
        cmdOk = new JButton();
        cmdCancel = new JButton();

        // Closing from the window frame disposes the dialog just like Cancel, so the result is the
        // empty list.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Create submittal");

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jLabel1.setFont(new Font("Tahoma", 1, 12));
        jLabel1.setText("Select lines to send to the Litecontrol Layout Tool");
        jPanel4.add(jLabel1);

        jPanel2.add(jPanel4);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel3.setBackground(new Color(192,192, 192));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        jLabel2.setFont(new Font("Tahoma", 1, 10));
        jLabel2.setText("Litecontrol Layout Tool Requirements:");
        jPanel3.add(jLabel2);

        jLabel3.setForeground(new Color(255, 255, 0));
        jLabel3.setText("    Only the first 6 characters of a Fixture Type will be sent to the tool");
        jPanel3.add(jLabel3);

        jLabel6.setForeground(new Color(255, 255, 0));
        jLabel6.setText("    A complete and consistently configured item is required by the tool.  You will need to complete configuring the item in the configurator.");
        jPanel3.add(jLabel6);

        jLabel7.setForeground(new Color(255, 255, 0));
        jLabel7.setText("        Note: the configurator can be opened in OASIS or the submittal tool");
        jPanel3.add(jLabel7);

        jLabel4.setForeground(new Color(0, 0, 255));
        jLabel4.setText("    Entires with the same combination of Fixture Type and Part Number will be combined into one entry in the submittal tool");
        jPanel3.add(jLabel4);

        jLabel5.setForeground(new Color(255, 0, 0));
        jLabel5.setText("    A positive quantity is required by the tool");
        jPanel3.add(jLabel5);

        jPanel6.add(jPanel3);

        jPanel2.add(jPanel6);

        jPanel1.add(jPanel2);

        getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        jPanel7.setLayout(new BorderLayout());

        sp.setViewportView(integratedTable);

        jPanel7.add(sp, BorderLayout.CENTER);

        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdSelectAll.setText("Select All");
        cmdSelectAll.setMargin(new Insets(0, 0, 0, 0));
        cmdSelectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdSelectAllActionPerformed(evt);
            }
        });
        jPanel8.add(cmdSelectAll);

        cmdSelectNone.setText("Select None");
        cmdSelectNone.setMargin(new Insets(0, 0, 0, 0));
        cmdSelectNone.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdSelectNoneActionPerformed(evt);
            }
        });
        jPanel8.add(cmdSelectNone);

        jPanel7.add(jPanel8, BorderLayout.SOUTH);

        getContentPane().add(jPanel7, BorderLayout.CENTER);

        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

        cmdOk.setText("Send");
        cmdOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdOkActionPerformed(evt);
            }
        });
        jPanel5.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdCancelActionPerformed(evt);
            }
        });
        jPanel5.add(cmdCancel);

        getContentPane().add(jPanel5, BorderLayout.SOUTH);

        pack();
    }

    private void cmdOkActionPerformed(ActionEvent evt)
    {
        saveAndClose();
    }

    /**
     * Disposes without filling alSelectedLines, so activate returns the empty list.
     */
    private void cmdCancelActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    private void cmdSelectAllActionPerformed(ActionEvent evt)
    {
    	model.selectAll();
    }

    private void cmdSelectNoneActionPerformed(ActionEvent evt)
    {
    	model.deselectAll();
    }

    private JButton cmdCancel;
    private JButton cmdOk;
	private JButton cmdSelectAll;
	private JButton cmdSelectNone;
    private IntegratedTable integratedTable;
    private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
	private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
	private JPanel jPanel6;
    private JPanel jPanel7;
	private JPanel jPanel8;
    private JScrollPane sp;
}
