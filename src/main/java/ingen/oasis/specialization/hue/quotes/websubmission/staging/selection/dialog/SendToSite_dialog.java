/*
 * Abstract modal dialog that lists quote lines which may be sent to an external product, lets the
 * user tick them, and hands back the ticked entries. A caller builds it with a parent, then calls
 * setValues, which looks up per-line quantities for the quote's selected distributor, fills the
 * selection model through loadModel and reports whether there is anything to show. Subclasses
 * supply the title, banner, product name and the brand filter that decides which part lines
 * qualify. After the modal dialog closes, getSelectedLines returns the entries accepted on Send,
 * or an empty list after Cancel or closing the window.
 */
package ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.dialog;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model.Model_Selection_Entry;
import ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model.Selection_model;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTOR;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTORSUPPLYER;
import ixraren.chs.quotes.CHSC_QUOTELINEQUANTITY;
import ixraren.sql.IntegratedTable;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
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

public abstract class SendToSite_dialog extends JDialog
{
	public UserContext context;
	public QUOTE quote;
	boolean bNewProject;
	/**
	 * Set to a new empty list in setValues and replaced only when Send passes validation, so it
	 * stays empty if the user cancels.
	 */
	ArrayList<Model_Selection_Entry> alSelectedLines;
	/**
	 * Filled by the subclass's setDialogProduct and used in the user messages, so it must be set
	 * before the no-rows check and before Send.
	 */
	public String strDialogProduct;
	Selection_model model;
	private JButton cmdCancel;
	private JButton cmdOk;
	private JButton cmdSelectAll;
	private JButton cmdSelectNone;
	private IntegratedTable integratedTable;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JLabel lblBanner;
	private JScrollPane sp;

	
	/**
	 * Uses cmdCancel, so it needs the components built by one of the parent-taking constructors.
	 */
	public void addESCListener(JDialog dlg)
	{
		GUI.addESCListener(dlg,cmdCancel);
	}
	/**
	 * Must run after construction and before the dialog is shown; it returns false, after telling
	 * the user, when no line qualifies, and the caller should then not show the dialog. Database
	 * errors propagate as exceptions.
	 */
	public boolean setValues(UserContext context,QUOTE quote,boolean bNewProject) throws Exception
	{
		boolean bShowDialog = true;
		
		
		this.context = context;
		this.quote = quote;
		this.bNewProject = bNewProject;
		alSelectedLines = new ArrayList<Model_Selection_Entry> ();
		GUI.addESCListener(this,cmdCancel);
		
		
		model = new Selection_model();
		
		// Stays null when no distributor is selected, in which case getQuantity falls back to each
		// line's base quantity.
		CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys = null;
		
		// The distributor-supplier pairing is tried first with both distributor ids; only if that
		// gives no quantities is the single selected distributor used, with no second id.
		CHSC_QUOTEDISTRIBUTORSUPPLYER qds = CHSC_QUOTEDISTRIBUTORSUPPLYER.getSelectedQuoteDistributor(context.getAnyConnection(),quote.getDBID(),quote.getQuoteID());
		if (qds != null)
			arrQuoteLineQtys = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(),quote.getDBID(),quote.getQuoteID(),qds.getDistributorID1(),qds.getDistributorID2());
		
		if (arrQuoteLineQtys == null)
		{
			CHSC_QUOTEDISTRIBUTOR qd = CHSC_QUOTEDISTRIBUTOR.getSelectedQuoteDistributor(context,quote);
			if (qd != null)
				arrQuoteLineQtys = CHSC_QUOTELINEQUANTITY.getQuoteQuantities(context.getAnyConnection(),quote.getDBID(),quote.getQuoteID(),qd.getDistributorID(),null);
		}
		
			
		
		setDialogTitle();
		setDialogBanner(lblBanner);
		// The product name is set here, before loading, so the no-rows message below can use it.
		setDialogProduct();
		
		loadModel(arrQuoteLineQtys);
		
		model.validateSelection();
		
		integratedTable.setVisible(true);
		integratedTable.setModel(model);
		integratedTable.rightSize();
		integratedTable.setTypeAndFind(false);
		integratedTable.setClickToSort(false);
		integratedTable.getTable().setRowSelectionAllowed(false);
		integratedTable.getTable().setColumnSelectionAllowed(false);
		integratedTable.setPreferredSize(new java.awt.Dimension(1200, 400));
		
		// A new project starts with every row ticked; otherwise nothing is ticked and the user
		// picks.
		if (bNewProject)
			model.selectAll();
		else
			model.deselectAll();
		
		
		
		// Commits the context after the quantity reads above.
		context.commit();
		
		
		// For example, with a product name "X" and no qualifying lines the user sees "X BOM
		// Failed" and setValues returns false.
		if (model.getRowCount() == 0)
		{
			Message.msg(this,strDialogProduct + " BOM Failed","No " + strDialogProduct + " items to send to " + strDialogProduct);
			bShowDialog = false;
		}

		
		return bShowDialog;
	}
	
	
	
	/**
	 * Meant to be read after the modal dialog returns.
	 */
	public ArrayList<Model_Selection_Entry> getSelectedLines()
	{
		return alSelectedLines;
	}
	
	/**
	 * Walks the quote's lines in order, skipping blank lines. An option line is added only when a
	 * qualifying part follows it before the next option, and a part line is added when the
	 * subclass accepts its brand. Any other line is left out. For example, with lines option A,
	 * part X of quantity 0, part Y of quantity 2 with an accepted brand, then option B with
	 * nothing after it, A is added because of Y and B is not.
	 */
	void loadModel(CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys) throws Exception
	{
		for (int nIndex=0;nIndex<quote.getRowCount();nIndex++)
		{
			QUOTELINE line = quote.getLine(nIndex);
			
			BigDecimal bdQuantity = getQuantity(line,arrQuoteLineQtys);
			
			if (!line.isBlank())
			{
				if (line.isOptionAny())
				{
					int nStartIndex = nIndex + 1;
					boolean bInclude = isProductOption(nStartIndex,arrQuoteLineQtys);
					if (bInclude)
					{
						model.addModelRow(line,bdQuantity);
					}
					
				}
				else if (line.isPart() && isBrandToProcess(context,line))
				{
					
					model.addModelRow(line,bdQuantity);
				}
			}
			
		}
	}
	/**
	 * Scans forward from nStartIndex and passes over lines whose quantity is null or zero, so a
	 * zero-quantity part never keeps an option. It returns false on reaching another option first
	 * or the end of the quote. The check uses intValue, so a quantity of 0.5 truncates to 0 and is
	 * passed over too.
	 */
	public boolean isProductOption(int nStartIndex,CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys)
	{
		for (int nIndex=nStartIndex;nIndex<quote.getRowCount();nIndex++)
		{
			
			QUOTELINE line = quote.getLine(nIndex);
			
			BigDecimal bdQuantity = getQuantity(line,arrQuoteLineQtys);
			
			if (!line.isBlank())
			{
				if (bdQuantity != null && bdQuantity.intValue() != 0)
				{
					if (line.isOptionAny())
						return false;
					else if (line.isPart() && isBrandToProcess(context,line))
						return true;
				}
			}
			
		}
		return false;
	} 
	/**
	 * Starts from the line's base quantity. When distributor quantities exist and the line is
	 * neither an accessory nor matched by isKitComponentOrLamp, an entry whose line number equals
	 * the line's UID overrides it. The loop does not stop at a match, so the last matching entry
	 * wins, and with no match the base quantity is kept.
	 */
	BigDecimal getQuantity(QUOTELINE line,CHSC_QUOTELINEQUANTITY[] arrQuoteLineQtys)
	{
		BigDecimal bd = line.getBaseQuantity();
		
		if (arrQuoteLineQtys != null && !line.isAcc() && ! line.isKitComponentOrLamp(true))
		{
			
			for (CHSC_QUOTELINEQUANTITY q : arrQuoteLineQtys)
			{
				if (q.getLineNumber() == line.getLineUID())
				{
					bd = q.getQuantity();
				}
				
			}
		}
		
		return bd;
	}
	
	
	
	/**
	 * Copies the model's selection and closes only when validSelectionOnSend accepts it; otherwise
	 * a message is shown and the dialog stays open with the list unchanged.
	 */
	void saveAndClose()
	{
		if (model.validSelectionOnSend())
		{
			alSelectedLines = model.getSelectedLines();
			
			dispose();
		}
		else
			Message.msg(this,"Cannot Send Selected Lines to " + strDialogProduct,"The lines containing data highlighted in red are not valid to send to the web site.");
	}
	/**
	 * Creates the dialog without building its components
	 */
	public SendToSite_dialog()
	{
		
	}
	/**
	 * Modal, so showing the dialog blocks the caller until dispose.
	 */
	public SendToSite_dialog(JFrame parent)
	{
		super(parent, true);
		initComponents();
	}

	public SendToSite_dialog(JDialog parent)
	{
		super(parent, true);
		initComponents();
	}
	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jPanel4 = new JPanel();
		lblBanner = new JLabel();
		jPanel6 = new JPanel();
		jPanel3 = new JPanel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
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

		// Closing the window disposes it just as Cancel does, so the selected list stays empty.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Placeholder text, replaced by setDialogTitle in setValues.
		setTitle("...");
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		lblBanner.setFont(new Font("Tahoma", 1, 12));
		// Placeholder text, replaced when setValues passes this label to setDialogBanner.
		lblBanner.setText("...");
		jPanel4.add(lblBanner);

		jPanel2.add(jPanel4);

		jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel3.setBackground(Color.lightGray);
		jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

		jLabel2.setFont(new Font("Tahoma", 1, 12));
		jLabel2.setText("Requirements:");
		jPanel3.add(jLabel2);

		jLabel3.setForeground(Color.yellow);
		jLabel3.setText("    Only the first 6 characters of a Fixture Type will be sent to the tool");
		jPanel3.add(jLabel3);

		jLabel4.setForeground(Color.blue);
		jLabel4.setText("    Entires with the same combination of Fixture Type and Part Number will be combined into one entry in the submittal tool");
		jPanel3.add(jLabel4);

		jLabel5.setForeground(Color.red);
		jLabel5.setText("    A positive quantity is required by the tool");
		jPanel3.add(jLabel5);

		jPanel6.add(jPanel3);

		jPanel2.add(jPanel6);

		jPanel1.add(jPanel2);

		getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

		jPanel7.setLayout(new java.awt.BorderLayout());

		sp.setViewportView(integratedTable);

		jPanel7.add(sp, java.awt.BorderLayout.CENTER);

		jPanel8.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

		cmdSelectAll.setText("Select All");
		cmdSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
		cmdSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cmdSelectAllActionPerformed(evt);
			}
		});

		jPanel8.add(cmdSelectAll);

		cmdSelectNone.setText("Select None");
		cmdSelectNone.setMargin(new java.awt.Insets(0, 0, 0, 0));
		cmdSelectNone.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cmdSelectNoneActionPerformed(evt);
			}
		});

		jPanel8.add(cmdSelectNone);

		jPanel7.add(jPanel8, java.awt.BorderLayout.SOUTH);

		getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

		jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Send goes through saveAndClose, which can keep the dialog open when the selection is
		// invalid.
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

		getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

		pack();
	}

	private void cmdOkActionPerformed(ActionEvent evt)
	{
		saveAndClose();
	}

	private void cmdCancelActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Both select buttons act on the model that setValues creates.
	 */
	private void cmdSelectAllActionPerformed(ActionEvent evt)
	{
		model.selectAll();
	}

	private void cmdSelectNoneActionPerformed(ActionEvent evt)
	{
		model.deselectAll();
	}

	
	abstract public void setDialogTitle();
	abstract public void setDialogBanner(JLabel lbl);
	abstract public void setDialogProduct();
	/**
	 * Decides which part lines qualify, both for inclusion on their own and for keeping the option
	 * line above them.
	 */
	abstract public boolean isBrandToProcess(UserContext context,QUOTELINE line);

	
}
