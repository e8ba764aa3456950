/*
 * Shows a modal dialog that collects a cell phone number and an email address for SMS and email
 * order status updates, and writes them into an AddOrder_data object. activate finds the caller's
 * owning dialog or frame, builds this dialog, hands it the data through setValues, and then blocks
 * on setVisible until the dialog is disposed. The Done button stays disabled until both fields
 * hold text and the acknowledgement box is ticked. Pressing Done copies both fields into the data
 * through getValues. activate then reports success by whether the phone value in the data is
 * non-blank.
 */
package ingen.oasis.specialization.hue.orders;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import norian.util.NString;

public class WillCall_dialog extends javax.swing.JDialog 
{

	UserContext context=null;
	CHSC_PO po=null;
	/**
	 * Holds the caller's own object, not a copy, so getValues writes the entered phone and email
	 * straight into it.
	 */
	AddOrder_data data=null;
	// *********** CONSTRUCTION/INITIALIZATION *************
	// ****************************************************
	public static boolean activate(java.awt.Component cmp, UserContext context, CHSC_PO po, ingen.oasis.specialization.hue.orders.AddOrder_data data)
	{
		// Stays false when no owning window is found, when an exception is caught, or when the
		// dialog closes while data holds no phone.
		boolean bComplete=false;
		WillCall_dialog dlg=null;
		// A JDialog owner is tried before a JFrame; if cmp has neither, no dialog is shown and
		// activate returns false.
		if (GUI.locateJDialog(cmp) != null)
		{
			dlg = new WillCall_dialog(GUI.locateJDialog(cmp));
		}
		else if (GUI.locateJFrame(cmp) != null)
		{
			dlg = new WillCall_dialog(GUI.locateJFrame(cmp));
		}

		if (dlg != null)
		{
			try
			{
				// Must run before setVisible, because the modal call blocks and getValues later
				// writes into the data stored here.
				dlg.setValues(context,po,data);
				// Replaces the 700x180 size that pack() chose from the preferred size set in
				// initComponents.
				dlg.setSize(600,400);
				GUI.centerWindowOnWindow(dlg, cmp);
				// The dialog is modal, so this returns only after Done, Cancel or closing the
				// window disposes it.
				dlg.setVisible(true);
				// dlg.data is the same object that was passed in, so this reassignment does not
				// change which data is checked.
				data=dlg.data;
				
				// Only the phone decides completion: Done with any non-blank phone gives true,
				// while Cancel gives true only if data already held a phone.
				if (!NString.isBlank(data.getWillCallPhone()))
					bComplete=true;
			}
			catch (Exception ex)
			{
				// Any exception from setup or display is reported to the user, and activate then
				// returns false.
				Message.msg(cmp,"Error gathering Current information",ex);
			}
		}
		return bComplete;
	}
	/**
	 * Only stores references; data is the object that getValues fills in later.
	 */
	void setValues(UserContext context, CHSC_PO po, ingen.oasis.specialization.hue.orders.AddOrder_data data) throws Exception 
	{
		this.context=context;
		this.po=po;
		this.data=data;
		
	}
	//	*******************************************************************
	//	********           GUI <-> DATA FUNCTIONS                  ************
	//	*******************************************************************
	boolean getValues()
	{
		// Called only from cmdDoneActionPerformed; the field text is passed on as is, and the
		// method always returns true, so Done always closes the dialog.
		data.setWillCallPhone(tfPhoneNumber.getText());
		data.setWillCallEmail(tfEmailAddress.getText());
		return true;
	}
	

	// **************** CONSTRUCTION *****************
	// ***********************************************
	public WillCall_dialog(JFrame frm)
	{
		super(frm);
		try
		{
			// initComponents must come first because initGUI uses cmdDone and cmdCancel, which it
			// creates; an exception here is only printed, and the partly built dialog is still
			// returned.
			initComponents();
			initGUI();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public WillCall_dialog(JDialog dlg)
	{
		// Same setup as the JFrame constructor, but owned by a dialog.
		super(dlg);
		try
		{
			initComponents();
			initGUI();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ******** GUI settings and Listeners
	void initGUI()
	{
		// set default button
		getRootPane().setDefaultButton(cmdDone);

		// set ESC listener
		GUI.addESCListener(this, cmdCancel);

		
		// Done starts disabled because both fields start empty and the box starts unticked; Enter
		// reaches the default button only while it is enabled.
		cmdDone.setEnabled(false);
	}

	// ************** CODE-GEN SECTION ****************
	// ************************************************
	private void initComponents() 
	{
		jPanel1 = new JPanel();
		cmdDone = new JButton();
		cmdCancel = new JButton();
		jPanel3 = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		jPanel9 = new JPanel();
		cbAcknowledge = new JCheckBox();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jPanel7 = new JPanel();
		jLabel7 = new JLabel();
		tfPhoneNumber = new JTextField();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jPanel8 = new JPanel();
		tfEmailAddress = new JTextField();
		jLabel6 = new JLabel();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Minimum and preferred sizes match, so pack() sizes the dialog to 700x180 until activate
		// resizes it.
		setMinimumSize(new Dimension(700, 180));
		// Modality is what lets activate read the results as soon as setVisible returns.
		setModal(true);
		setPreferredSize(new Dimension(700, 180));
		Container contentPane = getContentPane();

		//======== jPanel1 ========
		{
			jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

			//---- cmdDone ----
			cmdDone.setText("Done");
			cmdDone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cmdDoneActionPerformed(e);
				}
			});
			jPanel1.add(cmdDone);

			//---- cmdCancel ----
			cmdCancel.setText("Cancel");
			cmdCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cmdCancelActionPerformed(e);
				}
			});
			jPanel1.add(cmdCancel);
		}
		// The content pane's default BorderLayout places the buttons at the bottom, the title at
		// the top and the form in the centre.
		contentPane.add(jPanel1, BorderLayout.PAGE_END);

		//======== jPanel3 ========
		{

			//======== jPanel2 ========
			{

				//---- jLabel1 ----
				jLabel1.setFont(new Font("Dialog", Font.BOLD, 18));
				jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel1.setText("SMS TEXT AUTHORIZATION FOR EXPEDITED ORDERS");
				jPanel2.add(jLabel1);
			}
			jPanel3.add(jPanel2);
		}
		contentPane.add(jPanel3, BorderLayout.NORTH);

		//======== jPanel9 ========
		{
			// Stacks the checkbox, the two wording labels and the two input rows vertically; the
			// acknowledgement sentence runs across the checkbox text and the next two labels.
			jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.PAGE_AXIS));

			//---- cbAcknowledge ----
			cbAcknowledge.setText("Please check this box to acknowledge that the delivery contact for this expedited order agrees to");
			cbAcknowledge.setIconTextGap(10);
			cbAcknowledge.setPreferredSize(new Dimension(100, 20));
			cbAcknowledge.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cbAcknowledgeActionPerformed(e);
				}
			});
			jPanel9.add(cbAcknowledge);

			//---- jLabel4 ----
			jLabel4.setText("receive order status updates via SMS text. They will have the option to opt out at any time. This");
			jPanel9.add(jLabel4);

			//---- jLabel5 ----
			jLabel5.setText("authorization is required for all expedited orders. Please note that message and data rates may apply.");
			jPanel9.add(jLabel5);

			//======== jPanel7 ========
			{
				jPanel7.setMinimumSize(new Dimension(0, 0));
				jPanel7.setPreferredSize(new Dimension(450, 0));
				jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

				//---- jLabel7 ----
				jLabel7.setText("Cell Phone number:");
				jPanel7.add(jLabel7);

				//---- tfPhoneNumber ----
				tfPhoneNumber.setPreferredSize(new Dimension(200, 23));
				// Done's state is rechecked only when a field loses focus or the checkbox is
				// clicked, not on each keystroke.
				tfPhoneNumber.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						tfPhoneNumberFocusLost(e);
					}
				});
				jPanel7.add(tfPhoneNumber);

				//---- jLabel2 ----
				jLabel2.setText("   (Required)");
				jPanel7.add(jLabel2);
			}
			jPanel9.add(jPanel7);

			//---- jLabel3 ----
			jLabel3.setText("Please enter an email address to also receive email updates on order status:");
			jPanel9.add(jLabel3);

			//======== jPanel8 ========
			{
				jPanel8.setPreferredSize(new Dimension(382, 10));
				jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

				//---- tfEmailAddress ----
				tfEmailAddress.setPreferredSize(new Dimension(300, 23));
				tfEmailAddress.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						tfEmailAddressFocusLost(e);
					}
				});
				jPanel8.add(tfEmailAddress);

				//---- jLabel6 ----
				jLabel6.setText("   (Required)");
				jPanel8.add(jLabel6);
			}
			jPanel9.add(jPanel8);
		}
		contentPane.add(jPanel9, BorderLayout.CENTER);
		pack();
	}

	private void cmdDoneActionPerformed(ActionEvent e) 
	{
		// Disposing ends the modal setVisible call in activate.
		if (getValues()) dispose(); 					// get new values, dispose if valid
	}

	private void cbAcknowledgeActionPerformed(ActionEvent e) 
	{
		// All three conditions must hold to enable Done: non-blank phone, non-blank email and a
		// ticked box; for example, unticking the box disables Done again even with both fields
		// filled.
		if (NString.blank(tfPhoneNumber.getText()) || NString.isBlank(tfEmailAddress.getText()) || !cbAcknowledge.isSelected())
			cmdDone.setEnabled(false);
		else
			cmdDone.setEnabled(true);
	}

	private void cmdCancelActionPerformed(ActionEvent e) 
	{
		// Closes without calling getValues, so data keeps whatever values it had before the dialog
		// opened.
		dispose();
	}

	private void tfPhoneNumberFocusLost(FocusEvent e)
	{
		// Same three-way check as the checkbox handler, run when the phone field loses focus.
		if (NString.isBlank(tfPhoneNumber.getText()) || NString.isBlank(tfEmailAddress.getText()) || !cbAcknowledge.isSelected())
			cmdDone.setEnabled(false);
		else
			cmdDone.setEnabled(true);
	}

	private void tfEmailAddressFocusLost(FocusEvent e) 
	{
		// Same check for the email field, so leaving either field updates Done.
		if (NString.isBlank(tfPhoneNumber.getText()) || NString.isBlank(tfEmailAddress.getText()) || !cbAcknowledge.isSelected())
			cmdDone.setEnabled(false);
		else
			cmdDone.setEnabled(true);
	}

	private JPanel jPanel9;
	private JCheckBox cbAcknowledge;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel7;
	private JLabel jLabel7;
	private JTextField tfPhoneNumber;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel8;
	private JTextField tfEmailAddress;
	private JLabel jLabel6;
	private JPanel jPanel1;
	private JButton cmdDone;
	private JButton cmdCancel;
	private JPanel jPanel3;
	private JPanel jPanel2;
	private JLabel jLabel1;

}
