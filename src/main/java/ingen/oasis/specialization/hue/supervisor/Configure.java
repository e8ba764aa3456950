/*
 * Builds and runs a modal HUE configuration dialog for one manufacturer record, opened through
 * activate. setValues fills the dialog: global preference text fields and Y/N check boxes, a brand
 * picker built from BrandMapping's active brands, a per-workgroup forecast table, and an advanced
 * rule table backed by Configure_model. Each load phase runs in its own transaction with its own
 * catch, so a failure in one phase still lets the later phases load. Forecast controls write
 * straight into the shared WorkgroupSetup objects as the user clicks them. Ok saves the advanced
 * model, then the preferences, specialization and workgroups, and closes the dialog; Cancel only
 * closes it.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.specialization.hue.forecast.ConfigurationWorkgroupModel;
import ingen.oasis.specialization.hue.forecast.WorkgroupSetup;
import ingen.oasis.specialization.hue.supervisor.client.BrandInformation;
import ingen.oasis.specialization.hue.supervisor.configure.brands.values.BrandsPanel;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.swing.GUI;
import ixraren.swing.Message;
import ixraren.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;

import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;
import norian.util.DateUtil;
import norian.util.NString;

/**
 * Modal dialog whose state lives partly in its widgets and partly in the fields below. setValues
 * must run before Ok or any forecast control is used, because those handlers read model, modelAdv
 * and context, which only setValues assigns.
 */
public class Configure extends JDialog
{
  /**
   * Manufacturer being edited. save builds a semicolon-joined brand list and sets it as this
   * record's specialization.
   */
  CHSC_MANUFACTURERS        mfg;
  /**
   * Stays null when getActiveBrands returns null or the brand phase throws; save then leaves the
   * specialization untouched.
   */
  BrandsPanel               brandsPanel;
  /**
   * Base context kept for the whole dialog; setValues and save each open a separate transaction
   * from it instead of holding one open.
   */
  UserContext               context;
  /**
   * Workgroup rows shown in the forecast table. The forecast handlers and save iterate all of its
   * setups, not only the selected one.
   */
  ConfigurationWorkgroupModel  model;
  /**
   * Backs the advanced table; created in the third setValues phase and saved first when Ok is
   * pressed.
   */
  Configure_model           modelAdv;

  /**
   * Entry point: builds the dialog on the window that holds cmp, loads values for mfg, centres it
   * over cmp and shows it. Any exception from these steps is reported to the user in a message box
   * rather than thrown.
   */
  public static void activate(Component cmp, CHSC_MANUFACTURERS mfg)
  {
    try
    {
      // When cmp is not inside any window, nothing is shown and no error is reported.
      if (Locate.locateWindow(cmp)!=null)
      {
        Configure cfg = new Configure(Locate.locateWindow(cmp));

        // Values are loaded before pack so the brand panel and the table models added by setValues
        // are counted in the dialog's size.
        cfg.setValues(mfg,UserLogin.getContext(cmp,64,4));
        cfg.pack();
        Position.centerWindowOnWindow(cfg, cmp);
        // Makes Ok the default button and Cancel the ESC action, so Enter saves and ESC discards.
        Dialog.setDefaultAndESCButtons(cfg, cfg.cmdOk,cfg.cmdCancel);

        // The constructor sets the dialog modal, so this call blocks until Ok or Cancel disposes
        // the dialog.
        cfg.setVisible(true);
      }
    }
    catch (Exception ex)
    { Message.msg(cmp,"Error configuring HUE",ex); }
  }

  /**
   * Loads every part of the dialog in three separate transactions. An exception in the preferences
   * or brands phase is only logged; an exception in the forecast phase is also shown to the user.
   */
  void setValues(CHSC_MANUFACTURERS mfg,UserContext context)
  {
    this.mfg = mfg; this.context = context;

    // Try-with-resources closes the transaction context when the block ends, including when an
    // exception is thrown.
    try (UserContext contextT = context.startTransaction()) 
    {
      if (NString.isBlank(mfg.getSpecialization()))
      {
        mfg.setSpecialization("ABC");
        mfg.save(contextT.getAnyConnection());
        contextT.commit();
        mfg.setSpecialization("");
        mfg.save(contextT.getAnyConnection());
        contextT.commit();
      }

      // Missing preferences fall back to the given defaults, so a new installation shows empty
      // fields and cleared boxes.
      tfOSNumber.setValue(contextT.getGlobalPreferences(null).get("HUE_OSNumber",""));
      tfSecurity.setValue(contextT.getGlobalPreferences(null).get("HUE_Security",""));
      // Flags are stored as "Y"/"N" strings; any stored value other than exactly "Y", including a
      // missing one, shows as unchecked.
      cbCanada.setSelected(contextT.getGlobalPreferences(null).get("HUBB_SAP_CANADA","N").equals("Y"));
      cbInternational.setSelected(contextT.getGlobalPreferences(null).get("HUBB_SAP_INTERNATIONAL","N").equals("Y"));
      cbDebugFlag.setSelected(contextT.getGlobalPreferences(null).get("HUBB_DEBUG_FLAG","N").equals("Y"));
      cbEmulateAgent.setSelected(contextT.getGlobalPreferences(null).get("HUBB_EMULATE_AGENT","N").equals("Y"));
      tfEmulationServer.setValue(contextT.getGlobalPreferences(null).get("HUBB_EMULATE_SERVER",""));
      tfEmulationDBID.setValue(contextT.getGlobalPreferences(null).get("HUBB_EMULATE_DBID",""));
      // The last download date is stored as a database-standard date string and parsed back to a
      // Date for the date field; save writes it in the same format.
      String strLastDownload = contextT.getGlobalPreferences(null).get("HUBB_LAST_OS_DOWNLOAD","");
      Date lastDownload = DateUtil.parseToDatabaseStandard(strLastDownload);
      dfLastDownloadDate.setValue(lastDownload);
    }
    catch (Exception ex)
    { Debug.log(ex); }

    // The brand phase reads no data through contextT; it runs in its own try so a brand lookup
    // failure cannot block the forecast setup below.
    try (UserContext contextT = context.startTransaction()) 
    {
        BrandInformation[] brands = BrandMapping.getActiveBrands();
        if (brands!=null)
        {
            brandsPanel = new BrandsPanel();
            // The brand panel is added to the centre of jPanel4, above the advanced panel in its
            // south slot.
            jPanel4.add(brandsPanel,BorderLayout.CENTER);
            // Passes the manufacturer's current specialization so the panel can mark the brands
            // already chosen.
            brandsPanel.loadValues(mfg.getSpecialization(),brands);
        }
    }
    catch (Exception ex)
    { 
      norian.util.Debug.getInstance().log("Current MFG Specializaiton Editor - Exception Encountered");
      norian.util.Debug.getInstance().log(ex); 
    }
    
    // The forecast phase hides the forecast tab but still builds model, which save later relies
    // on, and it also creates the advanced model.
    try (UserContext contextT = context.startTransaction())
    {
      // Index 2 is the third tab added in initComponents, "Forecast", so that tab is removed while
      // its workgroup data is still loaded.
      jTabbedPane1.removeTabAt(2);
      pnlForecastReport.setVisible(false);
      // The model is built inside the transaction with the "HUE" key; getSelected supplies the
      // setup whose values seed the shared forecast controls.
      model = new ConfigurationWorkgroupModel(contextT,"HUE");
      WorkgroupSetup wgSetup = model.getSelected();
      
      // The table is read-only here: type-and-find, click-to-sort and row and column selection are
      // all turned off.
      table.setModel(model);
      table.setTypeAndFind(false);
      table.setClickToSort(false);
      table.getTable().setRowSelectionAllowed(false);
      table.getTable().setColumnSelectionAllowed(false);
      table.setVisible(true);
      table.rightSize();
      
      // Runs after model is assigned, so a forecast control event raised while the controls are
      // seeded finds a model to iterate.
      setForecastSettings(wgSetup);
      
      // Replaces the placeholder four-by-four model from initComponents; GUI.addEditors then sets
      // up cell editors for this model.
      modelAdv = new Configure_model(this);
      tableAdv.setModel(modelAdv);
      GUI.addEditors(tableAdv,modelAdv);
    }
    catch (Exception ex)
    { Debug.log(ex); Message.msg(this, "Error configuring HUE",ex); }
  }
  
  /**
   * Copies one workgroup's forecast options into the shared controls. The controls then stand for
   * all workgroups, because each control handler writes its value to every setup in model.
   */
  public void setForecastSettings(WorkgroupSetup wgSetup){
      // Index 0 is "Ask Before Sending" and index 1 is "Send Without Asking", matching the string
      // test in cmbForecastReportPromptActionPerformed.
      if(wgSetup.isPromptBeforeSending()){
        cmbForecastReportPrompt.setSelectedIndex(0);
      }
      else{ cmbForecastReportPrompt.setSelectedIndex(1); }
      
      // setSelected does not fire ActionListeners, so seeding the boxes does not push values back
      // into the workgroups.
      cbxForecastReportTransactionInfo.setSelected(wgSetup.isSendTransactionInformation());
      cbxForecastReportBOM.setSelected(wgSetup.isSendBOM());
      cbxForecastReportSpecifiers.setSelected(wgSetup.isSendSpecifiers());
  }

  /**
   * Writes all dialog values in one transaction. Any exception outside the per-workgroup saves is
   * only logged, so the user sees no error for a failed preference write.
   */
  void save()
  {
    try (UserContext contextT = context.startTransaction()) 
    {
      // Text fields are written as they are, so a cleared field stores an empty string rather than
      // removing the preference.
      contextT.getGlobalPreferences(null).set("HUE_OSNumber",tfOSNumber.getValue());
      contextT.getGlobalPreferences(null).set("HUE_Security",tfSecurity.getValue());
      // Check boxes map back to the "Y"/"N" form that setValues reads.
      contextT.getGlobalPreferences(null).set("HUBB_SAP_CANADA",cbCanada.isSelected()?"Y":"N");
      contextT.getGlobalPreferences(null).set("HUBB_SAP_INTERNATIONAL",cbInternational.isSelected()?"Y":"N");
      contextT.getGlobalPreferences(null).set("HUBB_DEBUG_FLAG",cbDebugFlag.isSelected()?"Y":"N");
      contextT.getGlobalPreferences(null).set("HUBB_EMULATE_AGENT",cbEmulateAgent.isSelected()?"Y":"N");
      contextT.getGlobalPreferences(null).set("HUBB_EMULATE_SERVER",tfEmulationServer.getValue());
      contextT.getGlobalPreferences(null).set("HUBB_EMULATE_DBID",tfEmulationDBID.getValue());
      Date lastDownload = (Date) dfLastDownloadDate.getValue();
      // An empty date field leaves the stored last download date unchanged; it is never cleared
      // from this dialog.
      if (lastDownload!=null)
      { contextT.getGlobalPreferences(null).set("HUBB_LAST_OS_DOWNLOAD",DateUtil.getDatabaseStandard(lastDownload)); }
      
      // Skipped when the brand panel was never built, so a brand load failure cannot wipe the
      // existing specialization.
      if (brandsPanel!=null)
      {
        ArrayList<String> vSelectedBrands = brandsPanel.getSelectedValues();
        // Joins the selected brands with ";" placed only between entries: ["A","B"] gives "A;B",
        // ["A"] gives "A", and no selection gives "".
        String strSpecialization = "";
                
        for (String strSelectedBrand : vSelectedBrands)
        {
          if (!NString.blank(strSpecialization))
          strSpecialization = strSpecialization+";";
          strSpecialization = strSpecialization+strSelectedBrand;
        }
        
        // Only the in-memory record is updated here.
        mfg.setSpecialization(strSpecialization);
      }
      
      // Each workgroup is saved on its own, so one failure is reported with its territory ID and
      // the rest are still saved.
      for (WorkgroupSetup wgs :  model.getAll())
      {
        try { wgs.save(); }
        catch (Exception ex)
        { Debug.log(ex); Message.msg(this,"Error saving settings for workgroup "+wgs.getTerritoryID(),ex); }
      }
    }
    catch (Exception ex)
    { Debug.log(ex); }
  }

  /**
   * Inserts a row relative to the selected row; getSelectedRow returns -1 when no row is selected,
   * and addRow receives that value as is.
   */
  void cmdAdd_actionPerformed(ActionEvent e) {
    modelAdv.addRow(tableAdv.getSelectedRow());
  }

  /**
   * Removes the selected advanced row; when nothing is selected, n is -1 and nothing is removed.
   */
  void cmdRemove_actionPerformed(ActionEvent e) {
    int n = tableAdv.getSelectedRow();
    if (n>=0) { modelAdv.removeRow(n); }
  }
  
  /**
   * Creates new form Configure
   */
  public Configure(Window parent)
  {
    super(parent);
    // Modality is what makes setVisible in activate wait for the user.
    setModal(true);
    initComponents();

    // The advanced rule table and its Add and Remove buttons stay hidden until the "adv" button is
    // pressed.
    pnlAdvanced.setVisible(false);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

      tfDiagOSNumber = new ixraren.swing.LabeledField();
      jPanel13 = new javax.swing.JPanel();
      jTabbedPane1 = new javax.swing.JTabbedPane();
      jPanel5 = new javax.swing.JPanel();
      jPanel2 = new javax.swing.JPanel();
      jPanel3 = new javax.swing.JPanel();
      tfOSNumber = new ixraren.swing.LabeledField();
      tfSecurity = new ixraren.swing.LabeledField();
      cbCanada = new javax.swing.JCheckBox();
      cbInternational = new javax.swing.JCheckBox();
      btnShowAdv = new javax.swing.JButton();
      jPanel4 = new javax.swing.JPanel();
      pnlAdvanced = new javax.swing.JPanel();
      sp = new javax.swing.JScrollPane();
      tableAdv = new javax.swing.JTable();
      jPanel15 = new javax.swing.JPanel();
      cmdAdd = new javax.swing.JButton();
      cmdRemove = new javax.swing.JButton();
      jPanel6 = new javax.swing.JPanel();
      jPanel21 = new javax.swing.JPanel();
      jPanel7 = new javax.swing.JPanel();
      jPanel20 = new javax.swing.JPanel();
      cbDebugFlag = new javax.swing.JCheckBox();
      dfLastDownloadDate = new ixraren.swing.LabeledDateTimeField();
      pnlEmulateAgent = new javax.swing.JPanel();
      jPanel19 = new javax.swing.JPanel();
      jPanel18 = new javax.swing.JPanel();
      cbEmulateAgent = new javax.swing.JCheckBox();
      tfEmulationServer = new ixraren.swing.LabeledField();
      tfEmulationDBID = new ixraren.swing.LabeledField();
      jPanel8 = new javax.swing.JPanel();
      pnlForecastReport = new javax.swing.JPanel();
      pnlForecastReportWGList = new javax.swing.JPanel();
      jPanel9 = new javax.swing.JPanel();
      table = new ixraren.sql.IntegratedTable();
      pnlForecastReportSetup = new javax.swing.JPanel();
      pnlForecastReportSetupTop = new javax.swing.JPanel();
      jLabel2 = new javax.swing.JLabel();
      cmbForecastReportPrompt = new javax.swing.JComboBox<>();
      pnlForecastReportSetupCenter = new javax.swing.JPanel();
      pnlForecastReportSetupCenterHeading = new javax.swing.JPanel();
      jLabel3 = new javax.swing.JLabel();
      pnlForecastReportOptions = new javax.swing.JPanel();
      jPanel10 = new javax.swing.JPanel();
      cbxForecastReportTransactionInfo = new javax.swing.JCheckBox();
      jLabel1 = new javax.swing.JLabel();
      jPanel11 = new javax.swing.JPanel();
      cbxForecastReportBOM = new javax.swing.JCheckBox();
      jLabel4 = new javax.swing.JLabel();
      jPanel12 = new javax.swing.JPanel();
      cbxForecastReportSpecifiers = new javax.swing.JCheckBox();
      jLabel5 = new javax.swing.JLabel();
      pnlForecastReportSetupBottom = new javax.swing.JPanel();
      jPanel14 = new javax.swing.JPanel();
      jPanel1 = new javax.swing.JPanel();
      cmdOk = new javax.swing.JButton();
      cmdCancel = new javax.swing.JButton();

      tfDiagOSNumber.setCaption("OS Number:  ");
      tfDiagOSNumber.setColumns(30);

      // Closing with the window's close box disposes the dialog without saving, the same as
      // Cancel.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("HUE Configuration");

      jPanel13.setLayout(new java.awt.BorderLayout());

      jPanel5.setLayout(new java.awt.BorderLayout());

      jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

      tfOSNumber.setCaption("OS Number:   ");
      tfOSNumber.setColumns(10);
      jPanel3.add(tfOSNumber);

      tfSecurity.setCaption("Security:   ");
      tfSecurity.setColumns(10);
      jPanel3.add(tfSecurity);

      cbCanada.setText("Canada Agent");
      jPanel3.add(cbCanada);

      cbInternational.setText("International Agent");
      jPanel3.add(cbInternational);

      jPanel2.add(jPanel3);

      // The "adv" button reveals pnlAdvanced; the handler repacks the dialog so the window grows
      // to fit it.
      btnShowAdv.setText("adv");
      btnShowAdv.setMaximumSize(new java.awt.Dimension(30, 23));
      btnShowAdv.setMinimumSize(new java.awt.Dimension(30, 23));
      btnShowAdv.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              btnShowAdvActionPerformed(evt);
          }
      });
      jPanel2.add(btnShowAdv);

      jPanel5.add(jPanel2, java.awt.BorderLayout.PAGE_START);

      jPanel4.setLayout(new java.awt.BorderLayout());

      // Placeholder model only; setValues replaces it with Configure_model.
      tableAdv.setModel(new javax.swing.table.DefaultTableModel(
          new Object [][] {
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null}
          },
          new String [] {
              "Title 1", "Title 2", "Title 3", "Title 4"
          }
      ));
      tableAdv.setMinimumSize(new java.awt.Dimension(30, 64));
      sp.setViewportView(tableAdv);

      pnlAdvanced.add(sp);

      pnlAdvanced.add(jPanel15);

      cmdAdd.setText("Add");
      cmdAdd.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cmdAddActionPerformed(evt);
          }
      });
      pnlAdvanced.add(cmdAdd);

      cmdRemove.setText("Remove");
      cmdRemove.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cmdRemoveActionPerformed(evt);
          }
      });
      pnlAdvanced.add(cmdRemove);

      jPanel4.add(pnlAdvanced, java.awt.BorderLayout.SOUTH);

      jPanel5.add(jPanel4, java.awt.BorderLayout.CENTER);

      // Tabs are added in the order Configure, Diagnostics, Forecast, which fixes "Forecast" at
      // index 2 for removeTabAt in setValues.
      jTabbedPane1.addTab("Configure", jPanel5);

      jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      jPanel21.setLayout(new java.awt.BorderLayout());

      jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.Y_AXIS));

      cbDebugFlag.setText("Turn On Debug Option");
      cbDebugFlag.setToolTipText("");
      cbDebugFlag.setMaximumSize(new java.awt.Dimension(200, 21));
      cbDebugFlag.setMinimumSize(new java.awt.Dimension(200, 21));
      cbDebugFlag.setPreferredSize(new java.awt.Dimension(200, 21));
      cbDebugFlag.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cbDebugFlagActionPerformed(evt);
          }
      });
      jPanel20.add(cbDebugFlag);

      dfLastDownloadDate.setCaption("Last Download Date:   ");
      jPanel20.add(dfLastDownloadDate);

      jPanel7.add(jPanel20);

      jPanel21.add(jPanel7, java.awt.BorderLayout.NORTH);

      pnlEmulateAgent.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      pnlEmulateAgent.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      jPanel19.setLayout(new javax.swing.BoxLayout(jPanel19, javax.swing.BoxLayout.Y_AXIS));

      jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      cbEmulateAgent.setText("Emulate Agent                                         ");
      cbEmulateAgent.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cbEmulateAgentActionPerformed(evt);
          }
      });
      jPanel18.add(cbEmulateAgent);

      jPanel19.add(jPanel18);

      tfEmulationServer.setCaption("Services Server:  ");
      tfEmulationServer.setColumns(30);
      jPanel19.add(tfEmulationServer);

      tfEmulationDBID.setCaption("Database:  ");
      tfEmulationDBID.setColumns(30);
      jPanel19.add(tfEmulationDBID);

      pnlEmulateAgent.add(jPanel19);

      jPanel21.add(pnlEmulateAgent, java.awt.BorderLayout.SOUTH);

      jPanel6.add(jPanel21);
      jPanel6.add(jPanel8);

      jTabbedPane1.addTab("Diagnostics", jPanel6);

      pnlForecastReport.setLayout(new java.awt.BorderLayout());

      pnlForecastReportWGList.setLayout(new java.awt.BorderLayout());

      jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      table.setMaximumSize(new java.awt.Dimension(32767, 30000));
      table.setPreferredSize(new java.awt.Dimension(300, 300));
      jPanel9.add(table);

      pnlForecastReportWGList.add(jPanel9, java.awt.BorderLayout.CENTER);

      pnlForecastReport.add(pnlForecastReportWGList, java.awt.BorderLayout.PAGE_START);

      pnlForecastReportSetup.setLayout(new java.awt.BorderLayout());

      pnlForecastReportSetupTop.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      jLabel2.setText("When sending data to this manufacturer: ");
      pnlForecastReportSetupTop.add(jLabel2);

      // The item order must match setForecastSettings, where index 0 means prompt before sending.
      cmbForecastReportPrompt.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Ask Before Sending", "Send Without Asking" }));
      cmbForecastReportPrompt.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cmbForecastReportPromptActionPerformed(evt);
          }
      });
      pnlForecastReportSetupTop.add(cmbForecastReportPrompt);

      pnlForecastReportSetup.add(pnlForecastReportSetupTop, java.awt.BorderLayout.NORTH);

      pnlForecastReportSetupCenter.setLayout(new java.awt.BorderLayout());

      pnlForecastReportSetupCenterHeading.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      jLabel3.setText("What data should be sent to this manufacturer: ");
      pnlForecastReportSetupCenterHeading.add(jLabel3);

      pnlForecastReportSetupCenter.add(pnlForecastReportSetupCenterHeading, java.awt.BorderLayout.NORTH);

      pnlForecastReportOptions.setLayout(new javax.swing.BoxLayout(pnlForecastReportOptions, javax.swing.BoxLayout.Y_AXIS));

      jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      cbxForecastReportTransactionInfo.setText("OK To Send Transaction Information");
      cbxForecastReportTransactionInfo.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cbxForecastReportTransactionInfoActionPerformed(evt);
          }
      });
      jPanel10.add(cbxForecastReportTransactionInfo);

      jLabel1.setText("(Project/Order Name, Bid Date, Status, Location, ...)");
      jLabel1.setToolTipText("");
      jPanel10.add(jLabel1);

      pnlForecastReportOptions.add(jPanel10);

      jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      cbxForecastReportBOM.setText("OK To Send Bill of Material");
      cbxForecastReportBOM.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cbxForecastReportBOMActionPerformed(evt);
          }
      });
      jPanel11.add(cbxForecastReportBOM);

      jLabel4.setText("(Quantity, Part Number, ...)");
      jPanel11.add(jLabel4);

      pnlForecastReportOptions.add(jPanel11);

      jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      cbxForecastReportSpecifiers.setText("OK To Send Specifiers");
      cbxForecastReportSpecifiers.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cbxForecastReportSpecifiersActionPerformed(evt);
          }
      });
      jPanel12.add(cbxForecastReportSpecifiers);

      jLabel5.setText("(Name, Role, Address, ...)");
      jPanel12.add(jLabel5);

      pnlForecastReportOptions.add(jPanel12);

      pnlForecastReportSetupCenter.add(pnlForecastReportOptions, java.awt.BorderLayout.CENTER);

      pnlForecastReportSetup.add(pnlForecastReportSetupCenter, java.awt.BorderLayout.CENTER);

      pnlForecastReportSetupBottom.setLayout(new java.awt.BorderLayout());
      pnlForecastReportSetup.add(pnlForecastReportSetupBottom, java.awt.BorderLayout.SOUTH);

      pnlForecastReport.add(pnlForecastReportSetup, java.awt.BorderLayout.PAGE_END);

      jTabbedPane1.addTab("Forecast", pnlForecastReport);

      jPanel13.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

      jPanel13.add(jPanel14, java.awt.BorderLayout.SOUTH);

      jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      cmdOk.setText("Ok");
      cmdOk.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cmdOkActionPerformed(evt);
          }
      });
      jPanel1.add(cmdOk);

      cmdCancel.setText("Cancel");
      cmdCancel.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              cmdCancelActionPerformed(evt);
          }
      });
      jPanel1.add(cmdCancel);

      jPanel13.add(jPanel1, java.awt.BorderLayout.PAGE_END);

      // The whole layout sits in the content pane's top slot; pack then sizes the dialog from it.
      getContentPane().add(jPanel13, java.awt.BorderLayout.PAGE_START);

      pack();
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Discards all edits; workgroup setups changed by the forecast controls are not saved.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    /**
     * Saves the advanced rules through the base context, then the rest in save's own transaction,
     * then closes the dialog whether or not those steps reported errors.
     */
    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
      modelAdv.save(context);
      save();
      dispose();
    }//GEN-LAST:event_cmdOkActionPerformed

    /**
     * Applies the chosen prompt mode to every workgroup setup: "Ask Before Sending" sets
     * prompt-before-sending to true, and the other item sets it to false.
     */
    private void cmbForecastReportPromptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbForecastReportPromptActionPerformed
        for (WorkgroupSetup wgs : model.getAll()){
            String selectedPrompt = (String) cmbForecastReportPrompt.getSelectedItem();
            wgs.setPromptBeforeSending(selectedPrompt.equals("Ask Before Sending"));
        }
    }//GEN-LAST:event_cmbForecastReportPromptActionPerformed

    /**
     * Copies the box's state into every workgroup setup; it is written to the database only when
     * Ok runs save.
     */
    private void cbxForecastReportTransactionInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxForecastReportTransactionInfoActionPerformed
        for (WorkgroupSetup wgs : model.getAll()){
            wgs.setSendTransactionInformation(cbxForecastReportTransactionInfo.isSelected());
        }
    }//GEN-LAST:event_cbxForecastReportTransactionInfoActionPerformed

    private void cbxForecastReportBOMActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxForecastReportBOMActionPerformed
        for (WorkgroupSetup wgs : model.getAll()){
            wgs.setSendBOM(cbxForecastReportBOM.isSelected());
        }
    }//GEN-LAST:event_cbxForecastReportBOMActionPerformed

    private void cbxForecastReportSpecifiersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxForecastReportSpecifiersActionPerformed
        for (WorkgroupSetup wgs : model.getAll()){
            wgs.setSendSpecifiers(cbxForecastReportSpecifiers.isSelected());
        }
    }//GEN-LAST:event_cbxForecastReportSpecifiersActionPerformed

    /**
     * pack is needed after the visibility change or the dialog keeps its old size and clips the
     * newly shown panel.
     */
    private void btnShowAdvActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowAdvActionPerformed
      pnlAdvanced.setVisible(true);
      pack();
    }//GEN-LAST:event_btnShowAdvActionPerformed

    /**
     * Same row-insert behaviour as cmdAdd_actionPerformed; this is the handler wired to the Add
     * button.
     */
    private void cmdAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddActionPerformed
      modelAdv.addRow(tableAdv.getSelectedRow());
    }//GEN-LAST:event_cmdAddActionPerformed

    /**
     * Wired to the Remove button; a row is removed only when one is selected.
     */
    private void cmdRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRemoveActionPerformed
      int n = tableAdv.getSelectedRow();
      if (n>=0) { modelAdv.removeRow(n); }
    }//GEN-LAST:event_cmdRemoveActionPerformed

    private void cbDebugFlagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbDebugFlagActionPerformed
    }//GEN-LAST:event_cbDebugFlagActionPerformed

    private void cbEmulateAgentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbEmulateAgentActionPerformed
    }//GEN-LAST:event_cbEmulateAgentActionPerformed


  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JButton btnShowAdv;
  private javax.swing.JCheckBox cbCanada;
  private javax.swing.JCheckBox cbDebugFlag;
  private javax.swing.JCheckBox cbEmulateAgent;
  private javax.swing.JCheckBox cbInternational;
  private javax.swing.JCheckBox cbxForecastReportBOM;
  private javax.swing.JCheckBox cbxForecastReportSpecifiers;
  private javax.swing.JCheckBox cbxForecastReportTransactionInfo;
  private javax.swing.JComboBox cmbForecastReportPrompt;
  private javax.swing.JButton cmdAdd;
  private javax.swing.JButton cmdCancel;
  private javax.swing.JButton cmdOk;
  private javax.swing.JButton cmdRemove;
  private ixraren.swing.LabeledDateTimeField dfLastDownloadDate;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JPanel jPanel14;
  private javax.swing.JPanel jPanel15;
  private javax.swing.JPanel jPanel18;
  private javax.swing.JPanel jPanel19;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel20;
  private javax.swing.JPanel jPanel21;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JPanel jPanel9;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JPanel pnlAdvanced;
  private javax.swing.JPanel pnlEmulateAgent;
  private javax.swing.JPanel pnlForecastReport;
  private javax.swing.JPanel pnlForecastReportOptions;
  private javax.swing.JPanel pnlForecastReportSetup;
  private javax.swing.JPanel pnlForecastReportSetupBottom;
  private javax.swing.JPanel pnlForecastReportSetupCenter;
  private javax.swing.JPanel pnlForecastReportSetupCenterHeading;
  private javax.swing.JPanel pnlForecastReportSetupTop;
  private javax.swing.JPanel pnlForecastReportWGList;
  private javax.swing.JScrollPane sp;
  /**
   * Forecast workgroup table; its model is set in setValues to model.
   */
  private ixraren.sql.IntegratedTable table;
  /**
   * Advanced rule table; rows are added and removed through modelAdv using this table's selected
   * row.
   */
  private javax.swing.JTable tableAdv;
  private ixraren.swing.LabeledField tfDiagOSNumber;
  private ixraren.swing.LabeledField tfEmulationDBID;
  private ixraren.swing.LabeledField tfEmulationServer;
  private ixraren.swing.LabeledField tfOSNumber;
  private ixraren.swing.LabeledField tfSecurity;
  // End of variables declaration//GEN-END:variables
}
