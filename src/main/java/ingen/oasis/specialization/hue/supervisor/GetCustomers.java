/*
 * Dialog that lets a user download a manufacturer's customer list and turn selected customers into
 * distributor accounts. Get Customers runs Customers.GetCustomers, wraps the resulting array in a
 * CustomerData_DBTable shown in the IntegratedTable, and passes every existing account number for
 * the manufacturer to the model's zapAccount. Create builds and saves a new distributor from the
 * selected row plus an account linking it to the manufacturer, and Associate links the row's SAP
 * code to a distributor the user picks. Both commit before dropping the row from the model, and
 * Print renders the report from Customers.getDocument.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.interapp.supervisor.Select;
import ingen.oasis.specialization.hue.supervisor.client.CustomerInformation;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.swing.PrinterJob;
import ixraren.print.templates.Document;
import ixraren.sql.IntegratedTable;
import ixraren.swing.Message;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class GetCustomers extends JDialog
{
	/**
	 * Holds the downloaded list between button presses, so Print reports whatever the last
	 * successful Get Customers fetched.
	 */
	private Customers customers;
	CHSC_MANUFACTURERS mfg;
    /**
     * Null until Get Customers builds it; Create and Associate read rows from it by the table's
     * selected index.
     */
    CustomerData_DBTable model;
    IntegratedTable table = new IntegratedTable();
    CHSC_DISTRIBUTORACCOUNTS accts[];

	/** Creates new form GetCustomers */
	public GetCustomers(java.awt.Frame parent, boolean modal,
		CHSC_MANUFACTURERS mfg,
		UserContext context)
	{
		super(parent, modal);
		// Must run before the table is added below, because it creates pnlContent.
		initComponents();
		customers = new Customers(context, mfg);
		pnlContent.add(table,BorderLayout.CENTER);
		this.mfg = mfg;
		setLocationRelativeTo(parent);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        btnGetCustomers = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        btnAssociate = new javax.swing.JButton();
        btnCreate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        pnlContent = new javax.swing.JPanel();

        // Closing the window disposes the dialog, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Customer List");
        setMinimumSize(new java.awt.Dimension(400, 600));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btnGetCustomers.setText("Get Customers");
        btnGetCustomers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetCustomersActionPerformed(evt);
            }
        });

        jPanel1.add(btnGetCustomers);

        btnPrint.setText("Print");
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        jPanel1.add(btnPrint);

        btnAssociate.setText("Associate");
        btnAssociate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAssociateActionPerformed(evt);
            }
        });

        jPanel1.add(btnAssociate);

        btnCreate.setText("Create");
        btnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateActionPerformed(evt);
            }
        });

        jPanel1.add(btnCreate);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        jPanel1.add(btnCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jLabel1.setText("Customer List");
        getContentPane().add(jLabel1, java.awt.BorderLayout.PAGE_START);

        // BorderLayout lets the constructor's CENTER add make the table fill the content area.
        pnlContent.setLayout(new java.awt.BorderLayout());

        getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * customers.custs is only replaced on a successful download, so after a failure or for a
     * non-HLI manufacturer the model is built from the previous array, or from null before any
     * success.
     */
    private void btnGetCustomersActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnGetCustomersActionPerformed
    {//GEN-HEADEREND:event_btnGetCustomersActionPerformed
    	try
    	{
	    	UserContext context = UserLogin.getContext(null,-1,-1);
			customers.GetCustomers();
			CustomerInformation[] custs = customers.custs;
			model = new CustomerData_DBTable(custs);

            // The model field is already replaced before this lookup, so if it throws the table
            // keeps showing its old model while the field points at the new one.
            accts = CHSC_DISTRIBUTORACCOUNTS.getManufacturerAccounts(
            	context,
            	mfg.getManufacturerID());
			table.setModel(model);
			// Runs after setModel, so each existing account number is applied to the model the
			// table already shows.
			for (CHSC_DISTRIBUTORACCOUNTS acct : accts)
			{
				model.zapAccount(acct.getAccountNumber());
			}
        }
        catch (Exception ex)
        {
        	Message.msg(this,"Exception",ex);
        }
    }//GEN-LAST:event_btnGetCustomersActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancelActionPerformed
    {//GEN-HEADEREND:event_btnCancelActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * Does nothing unless a row is selected. The distributor ID and display ID are both the SAP
     * code, and the sold, bill and ship addresses are all copied from the customer's
     * street-location fields.
     */
    private void btnCreateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCreateActionPerformed
    {//GEN-HEADEREND:event_btnCreateActionPerformed
        try
        {
	        int n = table.getSelectedRow();
	        if (n >= 0)
	        {
		        UserContext context = UserLogin.getContext(this,128,1);
				CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().newCHSC_DISTRIBUTORS(context);
				CustomerInformation cust = model.getLine(n);
				dist.setDistributorID(cust.getSAPCode());
				dist.setDisplayID(cust.getSAPCode());
				dist.setDistributorName(cust.getName());
				dist.setSoldName(cust.getStreetLocationName());
				dist.setSoldLine1(cust.getStreetLocationLine1());
				dist.setSoldLine2(cust.getStreetLocationLine2());
				dist.setSoldCity(cust.getStreetLocationCity());
				dist.setSoldState(cust.getStreetLocationState());
				dist.setSoldCountry(cust.getStreetLocationCountry());
				dist.setSoldZip(cust.getStreetLocationZip());
				dist.setBillName(cust.getStreetLocationName());
				dist.setBillLine1(cust.getStreetLocationLine1());
				dist.setBillLine2(cust.getStreetLocationLine2());
				dist.setBillCity(cust.getStreetLocationCity());
				dist.setBillState(cust.getStreetLocationState());
				dist.setBillCountry(cust.getStreetLocationCountry());
				dist.setBillZip(cust.getStreetLocationZip());
				dist.setShipName(cust.getStreetLocationName());
				dist.setShipLine1(cust.getStreetLocationLine1());
				dist.setShipLine2(cust.getStreetLocationLine2());
				dist.setShipCity(cust.getStreetLocationCity());
				dist.setShipState(cust.getStreetLocationState());
				dist.setShipCountry(cust.getStreetLocationCountry());
				dist.setShipZip(cust.getStreetLocationZip());
				// The distributor and its account are saved before a single commit below.
				dist.save(context.getAnyConnection());
				try
				{
					CHSC_DISTRIBUTORACCOUNTS acct =
						new CHSC_DISTRIBUTORACCOUNTS(context,mfg,dist);
					acct.setAccountNumber(cust.getSAPCode());
					acct.save(context.getAnyConnection());
				}
				catch (Exception saveEx)
				{
					// A failed account save rolls the connection back before rethrowing, so the
					// outer handler shows the error and the row stays in the list for another try.
					context.getAnyConnection().rollback();
					throw saveEx;
				}
				context.getAnyConnection().commit();
				// The row is removed only once the commit has succeeded.
				model.remove(n);
			}
		}
		catch (Exception ex)
		{
			Message.msg(this,"Error: HLI get customer list",ex);
		}
    }//GEN-LAST:event_btnCreateActionPerformed

    /**
     * getDocument reads custs directly, so pressing Print before any successful Get Customers ends
     * in the error dialog.
     */
    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnPrintActionPerformed
    {//GEN-HEADEREND:event_btnPrintActionPerformed
        try
        {
	        Document doc = customers.getDocument();
			PrinterJob.print(this,UserLogin.getContext(),"swing:",doc,false);
		}
		catch (Exception ex)
		{
			Message.msg(this,"Exception",ex);
		}
    }//GEN-LAST:event_btnPrintActionPerformed

    /**
     * Reuses any existing account for the chosen distributor and this manufacturer, overwriting
     * its account number with the row's SAP code, and creates one only when none exists; a null
     * selection leaves everything unchanged.
     */
    private void btnAssociateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAssociateActionPerformed
    {//GEN-HEADEREND:event_btnAssociateActionPerformed
        int n = table.getSelectedRow();
        if (n >= 0)
        {
	        try
	        {
				UserContext context = UserLogin.getContext(null,-1,-1);
	        	CHSC_DISTRIBUTORS dist =
	        		Select.getInstance().
	        			selectDistributor(context,this,null,null,"Distributor",true,
							3);
				if (dist != null)
				{
		        	CHSC_DISTRIBUTORACCOUNTS acct =
		        		CHSC_DISTRIBUTORACCOUNTS.getAccount(context,
		        			dist.getDistributorID(),mfg.getManufacturerID());
		        	if (acct == null)
		        	{
						acct = new CHSC_DISTRIBUTORACCOUNTS(context,mfg,dist);
					}
					acct.setAccountNumber(model.getLine(n).getSAPCode());
					acct.save(context.getAnyConnection());
					// Committed before removing the row, so a save or commit failure leaves the
					// row in place.
					context.getAnyConnection().commit();
					model.remove(n);
				}
			}
			catch (Exception ex)
			{
				Message.msg(this,"Could not associate account",ex);
			}
		}
    }//GEN-LAST:event_btnAssociateActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnAssociate;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnCreate;
    private javax.swing.JButton btnGetCustomers;
    private javax.swing.JButton btnPrint;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel pnlContent;
    // End of variables declaration//GEN-END:variables

}
