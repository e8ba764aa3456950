/*
 * Shows a modal dialog that collects extra submission details for a purchase order and returns
 * them as an AddOrder_data. activate builds the dialog on the caller's window and calls setValues.
 * setValues loads the order, keeps only the General or the RMA tab, and restores earlier checkbox
 * and job-stock choices from an XML attachment; the dialog then blocks until it is closed.
 * Pressing Ok validates through getValues or getRMAValues, which fill the shared data field and
 * set it back to null on failure; getValues also writes the choices back through saveSelection.
 * activate returns whatever data holds once the dialog is gone.
 */
package ingen.oasis.specialization.hue.orders;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE;
import ixraren.swing.GUI;
import ixraren.swing.LabeledComboBox;
import ixraren.swing.Message;
import ixraren.swing.Question;
import ixraren.util.Debug;
import ixraren.util.PreferencesXML;
import ixraren.util.StringExtras;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import norian.util.NString;

public class AddOrder_dialog_NoCUE extends javax.swing.JDialog
{
   /**
    * File name and description of the per-order XML attachment that holds the saved checkbox and
    * job-stock choices; setValues and saveSelection look it up by this name.
    */
   public static final String HUBBELL_QA = "HubbellQA.xml";

   UserContext context;
   CHSC_PO po;
   CHSC_DISTRIBUTORS dist;
   /**
    * Result of the dialog, read by activate after the window closes; null means there is nothing
    * to submit, either because Ok never succeeded or because a check failed.
    */
   AddOrder_data data=null;
   CHSC_MANUFACTURER_WAREHOUSE[] whses=null;
   HashMap<Integer, AddOrder_dialog_line> hLines = new HashMap<>();
   String strFreightTypeToSave;
   CHSC_MANUFACTURERS mfg;
   String[] strFreightService;

   /**
    * Entries for the freight combo; because a blank item goes in first, an entry's combo index is
    * its array index plus one.
    */
   public static String[] strFreightServiceUS = {
           "Will Call",
           "UPS Blue", "UPS Red", "UPS Orange",
           "Ground", "3rd Party",
           "FedEx 1", "FedEx 2", "FedEx Ground"
   };

   public static String[] strFreightServiceCA = {
           "Will Call",
           "UPS Blue", "UPS Red", "UPS Orange",
           "Ground", "3rd Party",
           "FedEx 1", "FedEx 2", "FedEx Ground"
   };

   /**
    * Looks for an enclosing JDialog first and then a JFrame to use as owner; if neither is found,
    * no dialog is shown and null is returned. setVisible(true) blocks because initComponents makes
    * the dialog modal, so data is read only after Ok or Cancel has closed it. Any exception from
    * setValues is reported to the user and also gives null.
    */
   public static AddOrder_data activate(Component cmp, UserContext context, CHSC_PO po)
   {
      AddOrder_data data = null;
      AddOrder_dialog_NoCUE dlg = null;
      if(GUI.locateJDialog(cmp) != null)
        dlg = new AddOrder_dialog_NoCUE(GUI.locateJDialog(cmp));
      else if(GUI.locateJFrame(cmp) != null)
        dlg = new AddOrder_dialog_NoCUE(GUI.locateJFrame(cmp));
      
      if(dlg != null)
      {
         try
         {
            dlg.setValues(context, po);
            dlg.setSize(600,400);
            GUI.centerWindowOnWindow(dlg, cmp);
            dlg.setVisible(true);
            data=dlg.data;
         }
         catch(Exception ex){Message.msg(cmp, "Error gathering Current information", ex);}
      }

      return(data);
   }

   public boolean isCanada() throws Exception {
      // True only when the global preference HUBB_SAP_CANADA is exactly "Y"; a missing key
      // defaults to "N".
      return(context.getGlobalPreferences(null).get("HUBB_SAP_CANADA","N").equals("Y"));
   }
   /**
    * Must run once, before the dialog is shown. Each call appends the freight and job-stock items
    * again, so a second call would list them twice.
    */
   void setValues(UserContext context, CHSC_PO po)
   throws Exception
   {
      this.context=context;
      this.po=po;
      this.dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, po.getDistributorID());
      this.mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(po.getContext(), po.getManufacturerID());

      // initComponents added both tabs; clearing them here leaves only the tab that matches the
      // order's action.
      tabs.removeAll();
      // action 5 is an RMA
      if(po.getAction() == 5)
         tabs.addTab("RMA",pnlRMASubmit);
      else
         tabs.addTab("General",pnlOrderSubmit);

      if (isCanada())
         strFreightService = strFreightServiceCA;
      else
         strFreightService = strFreightServiceUS;

      // The RDC box is already hidden by initGUI; for Canada the other three order-type boxes are
      // hidden too, so they keep their default or restored state and the user cannot change them.
      if(isCanada()) {
         cbNationalAccount.setVisible(false);
         cbInternationalOrder.setVisible(false);
         cbRDC.setVisible(false);
         cbEnergySolutions.setVisible(false);
      }

      cmbFreightService.addItem("");
      cmbFreightService.setSelectedIndex(0);
      int nSelectedIndex = 1;
      // nSelectedIndex follows each entry's position after the blank item, and the order's freight
      // type is matched case-insensitively. For example, a saved type of "ground" matches
      // "Ground", the fifth entry, and selects combo index 5. If nothing matches, the blank at
      // index 0 stays selected.
      for(String  strFreightEntry : strFreightService) {
         cmbFreightService.addItem(strFreightEntry);
         if (!NString.isBlank(po.getFreightType())) {
            if (po.getFreightType().equalsIgnoreCase(strFreightEntry)) {
               cmbFreightService.setSelectedIndex(nSelectedIndex);
            }
         }
         nSelectedIndex++;
      }

      strFreightTypeToSave = (String) cmbFreightService.getSelectedItem();

      // The items must exist before the saved selection is restored into this combo below.
      cmbJobStock.addItem("");
      cmbJobStock.addItem("No");
      cmbJobStock.addItem("Yes");
      cmbJobStock.setSelectedIndex(0);

      CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(context, po.getDBID(), po.getPOID(), HUBBELL_QA);
      // With no attachment, every control keeps its default, and the job-stock combo stays on its
      // blank item, which getValues rejects.
      if(att!=null)
      {
         byte[] bytes = att.getAttachment();
         // A null attachment body is treated as empty XML, so nothing is restored.
         String strAttachment = (bytes == null) ? "" : new String(bytes);
         PreferencesXML xmlp = new PreferencesXML(strAttachment);

         xmlp.get("cbNationalAccount", cbNationalAccount);
         xmlp.get("cbInternationalOrder", cbInternationalOrder);
         xmlp.get("cbRDC", cbRDC);
         xmlp.get("cbEnergySolutions", cbEnergySolutions);
         xmlp.get("cmbJobStock", cmbJobStock.getCMB());
      }
      context.commit();
   }
   /**
    * Builds data from the controls and runs the freight-account checks against the order's freight
    * account. It returns true only when data is filled in and valid. Every failure path sets data
    * to null before returning false.
    */
   boolean getValues()
   {
      boolean bOk=true;
      try
      {
         data = new AddOrder_data(po);

         data.setNationalAccount(cbNationalAccount.isSelected());
         // Set when the box is ticked or when the global preference HUBB_SAP_INTERNATIONAL is "Y",
         // whichever holds.
         data.setInternationalOrder(cbInternationalOrder.isSelected() ||
                 this.context.getGlobalPreferences(null).get("HUBB_SAP_INTERNATIONAL", "N").equals("Y"));
         data.setRDC(cbRDC.isSelected());
         data.setEnergySolutions(cbEnergySolutions.isSelected());
         // Index 0 is the blank item and blocks submission; 1 ("No") maps to "J" and 2 ("Yes")
         // maps to "S". This early return skips saveSelection, so nothing is saved in that case.
         if(cmbJobStock.getSelectedIndex()==0)
         {
            Message.msg(this, "Please select an option before continuing", "Job shipping to distributor?");
            bOk=false;
            data=null;
            return(false);
         }
         else if(cmbJobStock.getSelectedIndex()==1)
            data.setJobStock("J");
         else
            data.setJobStock("S");

         // An index of -1 (nothing selected) skips every freight check below.
         if(cmbFreightService.getSelectedIndex() >= 0)
         {
            String strTXT = (String) cmbFreightService.getSelectedItem();
            if(NString.isBlank(strTXT)) {
               Message.msg(this, "Freight Service Required!", "Please select a valid freight service from the Freight Service drop down");
               // Turning the caption red marks the field in error; nothing in the shown code sets
               // the colour back.
               cmbFreightService.getLabel().setForeground(Color.red);
               bOk = false;
               data = null;
            }
            else {
               data.setFreightService(strTXT);

               // Matching is done on the upper-cased text, so the combo's mixed-case entries
               // compare equal. A third-party service needs a freight account on the order, and
               // will call must not have one.
               if(NString.equals("3RD PARTY", strTXT.toUpperCase()) && StringExtras.isBlankNULL(po.getFreightAccount())) {
                  Message.msg(this, "Freight account required!", "Freight account is required for 3rd Party.\n\nReturn to the order and add the freight account to the order general tab.");
                  bOk = false;
                  data = null;
               }
               else if (NString.equals("WILL CALL", strTXT.toUpperCase()) && !StringExtras.isBlankNULL(po.getFreightAccount())) {
                  Message.msg(this, "Freight account not allowed!", "Freight account is not allowed for Will Call.\n\nReturn to the order and remove the freight account on the order general tab.");
                  bOk = false;
                  data = null;
               }
               else if (strTXT.toUpperCase().contains("UPS") && StringExtras.isBlankNULL(po.getFreightAccount())){
                     switch(strTXT.toUpperCase())
                     {
                        case "UPS RED":
                        case "UPS BLUE":
                           String strRC = Question.question(this, "Freight account request", "Please enter a freight account number if customer has requested expedited shipping at their expense.", "Continue", "Cancel");
                           if (strRC == null || !strRC.equals("Continue")) {
                              bOk = false;
                              data = null;
                           }
                           break;
                     }
               }
               else if (strTXT.toUpperCase().contains("FEDEX") && StringExtras.isBlankNULL(po.getFreightAccount())){
                     // For this carrier group, the two numbered entries ask the user to confirm in
                     // the same way, but any other entry in the group (its ground service) fails
                     // outright when there is no freight account.
                     switch(strTXT.toUpperCase())
                     {
                        case "FEDEX 1":
                        case "FEDEX 2":
                           String strRC = Question.question(this, "Freight account request", "Please enter a freight account number if customer has requested expedited shipping at their expense.", "Continue", "Cancel");
                           if (strRC == null || !strRC.equals("Continue")){
                              bOk = false;
                              data = null;
                           }
                           break;
                        default:
                           Message.msg(this, "Freight account required!", "Freight account is required for FedEx.\n\nReturn to the order and add the freight account on the order general tab.");
                           bOk = false;
                           data = null;
                           break;
                     }
               }
            }
         }
         // Runs after the freight checks have failed as well, so the checkbox and job-stock
         // choices are saved even when validation rejects the freight service.
         saveSelection();
         if(bOk == false)
            data=null;
      }
      catch(Exception ex)
      {
         Debug.log(ex);
         bOk=false;
         data=null;
      }
      return(bOk);
   }
   /**
    * Trims both RMA fields into a new data object. AddOrder_data.isRMAOK decides whether they are
    * acceptable, and on any failure data is set back to null.
    */
   boolean getRMAValues()
   {
      boolean bOk=true;
      try
      {
         data = new AddOrder_data(po);

         data.setRMASONumber(txtSONumber.getText().trim());
         data.setRMAInvoiceNumber(txtInvoiceNumber.getText().trim());
         bOk=data.isRMAOK();
         if(!bOk)
            data=null;
      }
      catch(Exception ex)
      {
         Debug.log(ex);
         bOk=false;
         data=null;
      }
      return(bOk);
   }
   /**
    * Writes the current checkbox and job-stock choices into the order's XML attachment and commits
    * the change. Errors are only logged, so a failed save does not change the result of getValues.
    */
   void saveSelection()
   {
      try
      {
         String str="";
         CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(context, po.getDBID(), po.getPOID(), HUBBELL_QA);
         if(att == null)
         {
            // When the order has no attachment yet and its parent type is 1, the parent's
            // attachment XML becomes the starting point, so any keys not set below carry over to
            // the new order attachment.
            if(po.getParentType()==1)
            {
               CHSC_QUOTE_ATTACHMENTS attQ = CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachment(context, po.getParentDBID(), po.getParentID(), HUBBELL_QA);
               if(attQ != null)
                  str=new String(attQ.getAttachment());
            }
            att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
         }
         else
            str=new String(att.getAttachment());

         // Only the five keys below are overwritten; any other keys already in str are kept.
         PreferencesXML xmlp = new PreferencesXML(str);

         xmlp.set("cbNationalAccount", cbNationalAccount);
         xmlp.set("cbInternationalOrder", cbInternationalOrder);
         xmlp.set("cbRDC", cbRDC);
         xmlp.set("cbEnergySolutions",cbEnergySolutions);
         xmlp.set("cmbJobStock",cmbJobStock.getCMB());
         att.setFileName(HUBBELL_QA);
         att.setDescription(HUBBELL_QA);
         // Encodes with the platform default charset, which is the same one setValues decodes with.
         // Change both together.
         att.setAttachment(xmlp.getXML().getBytes());
         // Saved and committed on the same connection returned by getAnyConnection.
         att.save(context.getAnyConnection());
         context.getAnyConnection().commit();
      }
      catch(Exception ex) {Debug.log(ex);}
   }
   /** Creates new form */
   public AddOrder_dialog_NoCUE(javax.swing.JFrame frm)
   {
      super(frm);
      try
      {
         initComponents();
         initGUI();
      }
      catch(Exception e) {e.printStackTrace();}
   }
   
   
   public AddOrder_dialog_NoCUE(javax.swing.JDialog dlg)
   {
      super(dlg);
      try
      {
         initComponents();
         initGUI();
      }
      catch(Exception e) {e.printStackTrace();}
   }

   /**
    * Enter triggers Ok and ESC triggers Cancel, so both keys go through the same handlers as the
    * buttons.
    */
   void initGUI()
   {
      getRootPane().setDefaultButton(cmdOk);
      GUI.addESCListener(this, cmdCancel);

      // RDC should be invisible.
      cbRDC.setVisible(false);
   }

   /**
    * Makes the three order-type boxes mutually exclusive: every box except the one that was
    * clicked is cleared. Clicking the ticked box unticks it, so zero or one box stays selected. It
    * is reached only through mouse listeners, so toggling a box with the keyboard does not clear
    * the others.
    */
   void changeOthers(AWTEvent evt) {
      if (cbNationalAccount != evt.getSource())
         cbNationalAccount.setSelected(false);

      if (cbInternationalOrder != evt.getSource())
         cbInternationalOrder.setSelected(false);

      if (cbEnergySolutions != evt.getSource())
         cbEnergySolutions.setSelected(false);
   }

  private void initComponents() {
    tabs = new JTabbedPane();
    pnlOrderSubmit = new JPanel();
    jPanel4 = new JPanel();
    jPanel6 = new JPanel();
    jLabel1 = new JLabel();
    jPanel7 = new JPanel();
    cmbJobStock = new LabeledComboBox();
    jPanel8 = new JPanel();
    cmbFreightService = new LabeledComboBox();
    jSeparator1 = new JSeparator();
    jPanel11 = new JPanel();
    jLabel3 = new JLabel();
    jPanel10 = new JPanel();
    jPanel9 = new JPanel();
    cbRDC = new JCheckBox();
    cbNationalAccount = new JCheckBox();
    cbEnergySolutions = new JCheckBox();
    cbInternationalOrder = new JCheckBox();
    pnlRMASubmit = new JPanel();
    jPanel5 = new JPanel();
    jPanel12 = new JPanel();
    jLabel2 = new JLabel();
    jSeparator2 = new JSeparator();
    jPanel15 = new JPanel();
    jPanel2 = new JPanel();
    jLabel4 = new JLabel();
    txtSONumber = new JTextField();
    jPanel18 = new JPanel();
    jPanel3 = new JPanel();
    jLabel5 = new JLabel();
    txtInvoiceNumber = new JTextField();
    jPanel13 = new JPanel();
    jLabel6 = new JLabel();
    jPanel1 = new JPanel();
    cmdOk = new JButton();
    cmdCancel = new JButton();

    // Modal, so activate's setVisible call blocks until dispose.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setModal(true);
    pnlOrderSubmit.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));

    jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel1.setFont(new Font("Dialog", 1, 24));
    jLabel1.setText("Please enter related information for Current");
    jPanel6.add(jLabel1);

    jPanel4.add(jPanel6);

    jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmbJobStock.setCaption("Is this order shipping to the Distributor’s address?  ");
    jPanel7.add(cmbJobStock);

    jPanel4.add(jPanel7);

    jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmbFreightService.setCaption("Freight Service:  ");
    cmbFreightService.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        action(evt);
      }
    });
    jPanel8.add(cmbFreightService);

    jPanel4.add(jPanel8);

    jPanel4.add(jSeparator1);

    jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel3.setFont(new Font("Dialog", 1, 18));
    jLabel3.setText("Select order type (if applicable):");
    jPanel11.add(jLabel3);

    jPanel4.add(jPanel11);

    jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.PAGE_AXIS));

    cbRDC.setText("RDC Order");
    cbRDC.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbRDCActionPerformed(evt);
      }
    });
    jPanel9.add(cbRDC);

    cbNationalAccount.setText("National Account");
    cbNationalAccount.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        AddOrder_dialog_NoCUE.this.mouseClicked(evt);
      }
    });
    jPanel9.add(cbNationalAccount);

    cbEnergySolutions.setText("Energy Solutions");
    cbEnergySolutions.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        AddOrder_dialog_NoCUE.this.mouseClicked(evt);
      }
    });
    jPanel9.add(cbEnergySolutions);

    cbInternationalOrder.setText("International, Alaska, or Hawaii");
    cbInternationalOrder.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        AddOrder_dialog_NoCUE.this.mouseClicked(evt);
      }
    });
    jPanel9.add(cbInternationalOrder);

    jPanel10.add(jPanel9);

    jPanel4.add(jPanel10);

    pnlOrderSubmit.add(jPanel4);

    tabs.addTab("General", pnlOrderSubmit);

    pnlRMASubmit.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.Y_AXIS));

    jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel2.setFont(new Font("Dialog", 1, 24));
    jLabel2.setText("Please enter RMA information for Current");
    jPanel12.add(jLabel2);

    jPanel5.add(jPanel12);

    jPanel5.add(jSeparator2);

    jPanel15.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel4.setFont(new Font("Dialog", 1, 14));
    jLabel4.setText("Please enter Current's SO number associated with this RMA:");
    jPanel2.add(jLabel4);

    txtSONumber.setColumns(10);
    jPanel2.add(txtSONumber);

    jPanel15.add(jPanel2);

    jPanel5.add(jPanel15);

    jPanel18.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel5.setFont(new Font("Dialog", 1, 14));
    jLabel5.setText("Please enter Current's invoice number associated with this RMA:");
    jPanel3.add(jLabel5);

    txtInvoiceNumber.setColumns(10);
    jPanel3.add(txtInvoiceNumber);

    jPanel18.add(jPanel3);

    jPanel5.add(jPanel18);

    jPanel13.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel6.setText("Note:  If the RMA is for more than one invoice, you will need to submit an RMA for each invoice.");
    jPanel13.add(jLabel6);

    jPanel5.add(jPanel13);

    pnlRMASubmit.add(jPanel5);

    tabs.addTab("RMA", pnlRMASubmit);

    getContentPane().add(tabs, BorderLayout.CENTER);

    jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmdOk.setText("Ok");
    cmdOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdOkActionPerformed(evt);
      }
    });
    jPanel1.add(cmdOk);

    cmdCancel.setText("Cancel");
    cmdCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdCancelActionPerformed(evt);
      }
    });
    jPanel1.add(cmdCancel);

    getContentPane().add(jPanel1, BorderLayout.PAGE_END);

    pack();
  }

  /**
   * Action 5 marks an RMA, so it validates the RMA tab; all other actions validate the General
   * tab. Will call and the four expedited freight entries then open WillCall_dialog. If that
   * dialog does not confirm, the freight combo goes back to blank and data is set to null, so the
   * user must choose again before Ok can succeed.
   */
  private void cmdOkActionPerformed(ActionEvent evt) {
     if(po.getAction() != 5)
     {
        if(getValues())
        {
           String strUpperTXT = data.getFreightService().toUpperCase();
           switch(strUpperTXT) {
               case "WILL CALL":
               case "UPS RED":
               case "UPS BLUE":
               case "FEDEX 1":
               case "FEDEX 2":
                  // For example, choosing "Will Call" with no freight account passes getValues,
                  // then closes this dialog only when WillCall_dialog.activate returns true.
                  boolean bAddedWillCall = WillCall_dialog.activate(this, context, po, data);
                  if (bAddedWillCall)
                     dispose();
                  else {
                     cmbFreightService.setSelectedIndex(0);
                     data = null;
                  }
                  break;
               default: 
                  dispose();
           };
        }
     }
     else
     {
        // When the RMA check fails, data is already null and the dialog stays open.
        if(!getRMAValues())
           norian.swing.Message.msg(this, "Current RMA", "SO number and Invoice number are required\n");
        else
           dispose();
     }
  }

  /**
   * Leaves data as the last Ok attempt set it; each failing path above has already set it to null.
   */
  private void cmdCancelActionPerformed(ActionEvent evt) {
     dispose();
  }

private void cbRDCActionPerformed(ActionEvent evt) {
}

private void mouseClicked(MouseEvent evt) {
   changeOthers(evt);
}

private void action(ActionEvent evt) {
}

  // Variables declaration - do not modify
  private JCheckBox cbEnergySolutions;
  private JCheckBox cbInternationalOrder;
  private JCheckBox cbNationalAccount;
  private JCheckBox cbRDC;
  private LabeledComboBox cmbFreightService;
  private LabeledComboBox cmbJobStock;
  private JButton cmdCancel;
  private JButton cmdOk;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel11;
  private JPanel jPanel12;
  private JPanel jPanel13;
  private JPanel jPanel15;
  private JPanel jPanel18;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JSeparator jSeparator1;
  private JSeparator jSeparator2;
  private JPanel pnlOrderSubmit;
  private JPanel pnlRMASubmit;
  private JTabbedPane tabs;
  private JTextField txtInvoiceNumber;
  private JTextField txtSONumber;
  // End of variables declaration
}
