/*
 * Builds and runs a Swing dialog that defines dynamic price lists: a fixed Book level plus two
 * user-named levels, each given a kind, and order and quote search paths that rank those levels.
 * activate creates the dialog under the caller's window, and setValues fills the kind maps, combo
 * defaults and manufacturer list before anything is shown. Label edits and kind changes rebuild or
 * adjust the dependent combos through listeners wired in initComponents. OK runs
 * activatePriceLists, which turns the current selections into one saved and committed price list
 * for each manufacturer loaded by setValues.
 */
package ingen.oasis.specialization.hue.plu.setup;

import ixraren.chs.UserContext;
import ixraren.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.swing.GUI;
import ixraren.swing.Message;
import ixraren.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import norian.util.NString;

//===================================================================
//CLASS SPECIFICALLY: To create dynamic price lists for manufacturers
//===================================================================
public class PriceListDialog extends JDialog {

  public final static String UNUSED        = "Unused";
  public final static String PRICE         = "Price";
  public final static String BASE_CALC     = "Base Calc";
  public final static String OVERAGEABLE   = "Overageable";
  public final static String TERRITORY     = "Territory";
  public final static String AGENCY        = "Agency";
  public final static String BOOK_PRICE    = "Book Price";

  /**
   * Holds the most recently created dialog; activate reads it right after assigning it.
   */
  static PriceListDialog dlg = null;
  /**
   * Parent for the messages shown from the OK handler; set by setValues.
   */
  Component cmp = null;
  UserContext context = null;
  /**
   * Kind name to stored code; activatePriceLists reads it to turn each kind combo's text into the
   * code saved on the list.
   */
  HashMap<String,Integer> hKindsByDesc = null;
  /**
   * Code to kind name, the reverse of hKindsByDesc; only used to fill the kind combos.
   */
  HashMap<Integer,String> hKindsByCode = null;
  /**
   * Manufacturers that get a price list; filled once by setValues and walked by
   * activatePriceLists.
   */
  ArrayList<CHSC_MANUFACTURERS> alMfgs = new ArrayList<CHSC_MANUFACTURERS>();


  public PriceListDialog(Frame parent) {
    super(parent);
    initComponents();
  }


  public PriceListDialog(Dialog parent) {
    super(parent);
    initComponents();
  }


  ///////// ACTIVATE /////////////////////////////////////////////

  public static void activate( Component cmp, UserContext context) {

    if( GUI.locateJFrame( cmp) != null) {
      dlg = new PriceListDialog( GUI.locateJFrame( cmp));
    }

    else if( GUI.locateJDialog( cmp) != null) {
      dlg = new PriceListDialog( GUI.locateJDialog( cmp));
    }

    if( dlg != null) {

      try {

        // Enter triggers OK and Escape triggers Cancel.
        dlg.getRootPane().setDefaultButton( dlg.cmdSave);
        GUI.addESCListener(dlg, dlg.cmdCancel);
        if( dlg.setValues( cmp, context)) {
          dlg.pack();
          GUI.centerWindowOnWindow(dlg, cmp);
          dlg.setVisible(true);
        }

      } catch( Exception ex) {
        Message.msg(cmp, "Error activating form", ex);
      }
    }
  }


  ///////// SET VALUES /////////////////////////////////////////////

  public boolean setValues( Component cmp, UserContext context) {

    boolean bRet = true;

    try {

      this.cmp = cmp;
      this.context = context;
      // Both maps are rebuilt on each call and must stay mirror images: every code in one is a
      // value in the other, for example Overageable to 1 and 1 to Overageable.
      hKindsByDesc = new HashMap<String,Integer>();
      hKindsByDesc.put( AGENCY,         2);
      hKindsByDesc.put( BASE_CALC,      4);
      hKindsByDesc.put( TERRITORY,      3);
      hKindsByDesc.put( OVERAGEABLE,    1);
      hKindsByDesc.put( PRICE,          0);
      hKindsByDesc.put( UNUSED,         -1);

      hKindsByCode = new HashMap<Integer,String>();
      hKindsByCode.put( 2,   AGENCY);
      hKindsByCode.put( 4,   BASE_CALC);
      hKindsByCode.put( 3,   TERRITORY);
      hKindsByCode.put( 1,   OVERAGEABLE);
      hKindsByCode.put( 0,   PRICE);
      hKindsByCode.put( -1,  UNUSED);

      // Kind combos are filled before the defaults below are selected, since setSelectedItem on a
      // non-editable combo only picks an item already in the list.
      setCmbBoxKind(cmbBookKind);
      setCmbBoxKind(cmbLevel1Kind);
      setCmbBoxKind(cmbLevel2Kind);

      // These programmatic selections also fire the kind listeners, so updateOverageable runs
      // here; with one Overageable default nothing gets reset.
      cmbBookKind.setSelectedItem(OVERAGEABLE);
      cmbLevel1Kind.setSelectedItem(BASE_CALC);
      cmbLevel2Kind.setSelectedItem(PRICE);

      // Labels are set before the path combos are built, because setCmbBoxPath copies the current
      // label text into each path list.
      tfLevel1Label.setText("AAL");
      tfLevel2Label.setText("Lowest");

      // Default search order for both paths is Lowest, then AAL, then nothing, so
      // getOrderLevelPath later gives Lowest 1, AAL 2 and Book Price 0.
      setCmbBoxPath( cmbOrderPath1,   "Lowest");
      setCmbBoxPath( cmbOrderPath2,   "AAL");
      setCmbBoxPath( cmbOrderPath3,   " ");

      setCmbBoxPath( cmbQuotePath1,   "Lowest");
      setCmbBoxPath( cmbQuotePath2,   "AAL");
      setCmbBoxPath( cmbQuotePath3,   " ");

      // Manufacturers from both specializations are appended into one list; an entry returned by
      // both calls is kept twice.
      CHSC_MANUFACTURERS[] arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-SAP");
      alMfgs.addAll( Arrays.asList( arrMfgs));
      arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-HUE");
      alMfgs.addAll( Arrays.asList( arrMfgs));

      if( !alMfgs.isEmpty()) {

        // Replaces the placeholder model from initComponents with one display ID per manufacturer,
        // in the order loaded.
        DefaultListModel listModel = new DefaultListModel();
        listMfgs.setModel( listModel);
        for( CHSC_MANUFACTURERS mfg : alMfgs) {
          listModel.addElement(mfg.getDisplayID());
        }

      } else {

        Message.msg(cmp, "Dynamic Price List Setup", "There are no manufacturers set to use dynamic pricing");
        bRet = false;
      }

    } catch( Exception ex) {
      Message.msg( this, "Error activating form", ex);
    }

    return bRet;
  }


  /**
   * Items follow HashMap iteration order, not the order in which the kinds were put, so the kind
   * list order is not fixed by this code.
   */
  public void setCmbBoxKind( JComboBox cmbBox) {
    cmbBox.removeAllItems();
    for (Map.Entry entry : hKindsByCode.entrySet()) {
      cmbBox.addItem( (String)entry.getValue());
     }
  }


  /**
   * Keeps a path combo's current choice only if it still equals, ignoring case, Book Price or one
   * of the two current labels; otherwise the choice falls back to blank. Example: with Level 1
   * renamed from AAL to Mid, a combo showing AAL is rebuilt as blank, Book Price, Mid, Lowest with
   * blank selected.
   */
  public void updateCmbBoxPath( JComboBox cmbBox) {

    String strSelected = (String) cmbBox.getSelectedItem();
    if( !strSelected.equalsIgnoreCase(BOOK_PRICE)
     && !strSelected.equalsIgnoreCase(tfLevel1Label.getText())
     && !strSelected.equalsIgnoreCase(tfLevel2Label.getText())  ) {

      strSelected = " ";
    }

    setCmbBoxPath( cmbBox, strSelected);
  }


  /**
   * The list is rebuilt from scratch, so a renamed label replaces the old text. When strSelection
   * matches no item the combo keeps the blank entry, which is selected automatically as the first
   * item added.
   */
  public void setCmbBoxPath( JComboBox cmbBox, String strSelection) {
    cmbBox.removeAllItems();
    cmbBox.addItem(" ");
    cmbBox.addItem(BOOK_PRICE);
    cmbBox.addItem(tfLevel1Label.getText());
    cmbBox.addItem(tfLevel2Label.getText());
    cmbBox.setSelectedItem(strSelection);
  }


  /**
   * Lets only one kind combo show Overageable: when the changed combo picks it, either other combo
   * showing it is switched to Price. Example: Book is Overageable and the user picks Overageable
   * for Level 1, so Book becomes Price. That switch fires the other combo's listener, but Price
   * causes no further change, so the calls do not loop.
   */
  public void updateOverageable( JComboBox selectedBox, JComboBox unselectedCmbBox1, JComboBox unselectedCmbBox2) {

    String strSelection = (String) selectedBox.getSelectedItem();
    if( !NString.blank(strSelection) && strSelection.equalsIgnoreCase(OVERAGEABLE)) {

      String strOtherSelection = (String) unselectedCmbBox1.getSelectedItem();
      if( !NString.blank(strOtherSelection) && strOtherSelection.equalsIgnoreCase(OVERAGEABLE)) {
        unselectedCmbBox1.setSelectedItem(PRICE);
      }

      strOtherSelection = (String) unselectedCmbBox2.getSelectedItem();
      if( !NString.blank(strOtherSelection) && strOtherSelection.equalsIgnoreCase(OVERAGEABLE)) {
        unselectedCmbBox2.setSelectedItem(PRICE);
      }

    }
  }


  /**
   * Creates, activates and saves one list per manufacturer, using the dialog's current selections
   * for all of them.
   */
  public void activatePriceLists() throws SQLException {

    // One timestamp is shared by every list, so descriptions and effective dates match across
    // manufacturers.
    Date now = Calendar.getInstance().getTime();

    for( CHSC_MANUFACTURERS mfg : alMfgs) {

      CHSC_MANUFACTURER_PARTS_LIST_Node list = new CHSC_MANUFACTURER_PARTS_LIST_Node(context, mfg);
      list.setName( "HUE Price list");
      list.setDescription( "Auto Created - " + now);

      // A kind text not in hKindsByDesc would yield null here, and unboxing it for the setter
      // would throw; the kind combos only hold keys of that map.
      list.setBookCode( hKindsByDesc.get( (String) cmbBookKind.getSelectedItem()));
      list.setLevel1Label( tfLevel1Label.getText());
      list.setLevel1Code( hKindsByDesc.get( (String) cmbLevel1Kind.getSelectedItem()));
      list.setLevel2Label( tfLevel2Label.getText());
      list.setLevel2Code( hKindsByDesc.get( (String) cmbLevel2Kind.getSelectedItem()));

      // Each level's path value is its position in the order or quote search path, 1 to 3, or 0
      // when that level is not chosen in it.
      list.setBookOPath(   getOrderLevelPath( BOOK_PRICE));
      list.setBookQPath(   getQuoteLevelPath( BOOK_PRICE));
      list.setLevel1OPath( getOrderLevelPath( tfLevel1Label.getText()));
      list.setLevel1QPath( getQuoteLevelPath( tfLevel1Label.getText()));
      list.setLevel2OPath( getOrderLevelPath( tfLevel2Label.getText()));
      list.setLevel2QPath( getQuoteLevelPath( tfLevel2Label.getText()));

      // Start and end are both set to the same instant.
      list.setEffectiveStart(now);
      list.setEffectiveEnd(now);

      list.activate( context);
      list.save( context.getAnyConnection());

      // Committed per manufacturer, so if a later manufacturer fails, lists already committed for
      // earlier ones stay saved.
      context.commit();
    }
  }


  /**
   * Returns the 1-based position of the first order path combo whose selection equals strLabel
   * ignoring case, or 0 if none does. Example: with Lowest, AAL and blank selected, AAL gives 2
   * and Book Price gives 0. If two combos hold the same label, the earlier position wins.
   */
  public int getOrderLevelPath( String strLabel) {

    int nPath = 0;

    if( strLabel.equalsIgnoreCase( (String) cmbOrderPath1.getSelectedItem())) {
      nPath = 1;

    } else if( strLabel.equalsIgnoreCase( (String) cmbOrderPath2.getSelectedItem())) {
      nPath = 2;

    } else if( strLabel.equalsIgnoreCase( (String) cmbOrderPath3.getSelectedItem())) {
      nPath = 3;
    }

    return nPath;
  }


  /**
   * Same rule as getOrderLevelPath, applied to the three quote path combos.
   */
  public int getQuoteLevelPath( String strLabel) {

    int nPath = 0;

    if( strLabel.equalsIgnoreCase( (String) cmbQuotePath1.getSelectedItem())) {
      nPath = 1;

    } else if( strLabel.equalsIgnoreCase( (String) cmbQuotePath2.getSelectedItem())) {
      nPath = 2;

    } else if( strLabel.equalsIgnoreCase( (String) cmbQuotePath3.getSelectedItem())) {
      nPath = 3;
    }

    return nPath;
  }


  /**
   * Builds the widget tree and listeners only; the Item placeholder models set here are replaced
   * by setValues before the dialog is shown.
   */
  private void initComponents() {

    pnlTop = new JPanel();
    jPanel1 = new JPanel();
    pnlLevelNamesTitle = new JPanel();
    pnlLevelNames = new JPanel();
    lblTitleCol1 = new JLabel();
    lblTitleCol2 = new JLabel();
    lblTitleCol3 = new JLabel();
    lblBook = new JLabel();
    tfBookLabel = new JTextField();
    cmbBookKind = new JComboBox<>();
    lblLevel1 = new JLabel();
    tfLevel1Label = new JTextField();
    cmbLevel1Kind = new JComboBox<>();
    lblLevel2 = new JLabel();
    tfLevel2Label = new JTextField();
    cmbLevel2Kind = new JComboBox<>();
    jPanel2 = new JPanel();
    pnlSearchPathsTitle = new JPanel();
    pnlSearchPathsDesc = new JPanel();
    lblSearchPathsDesc = new JLabel();
    pnlSearchPaths = new JPanel();
    lblOrderPath = new JLabel();
    cmbOrderPath1 = new JComboBox<>();
    cmbOrderPath2 = new JComboBox<>();
    cmbOrderPath3 = new JComboBox<>();
    lblQuotePath = new JLabel();
    cmbQuotePath1 = new JComboBox<>();
    cmbQuotePath2 = new JComboBox<>();
    cmbQuotePath3 = new JComboBox<>();
    pnlCenter = new JPanel();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jScrollPane1 = new JScrollPane();
    listMfgs = new JList<>();
    pnlBottom = new JPanel();
    cmdSave = new JButton();
    cmdCancel = new JButton();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle("Dynamic Price List Setup Tool");

    pnlTop.setLayout(new BorderLayout());

    jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

    pnlLevelNamesTitle.setBorder(BorderFactory.createTitledBorder("Level Name Identification and Import Control"));
    pnlLevelNamesTitle.setToolTipText("");
    pnlLevelNamesTitle.setLayout(new BorderLayout());

    // Grid of four rows and three columns: the header row, then Book, Level 1 and Level 2, each
    // with a label field and a kind combo.
    pnlLevelNames.setLayout(new GridLayout(4, 3, 5, 5));

    lblTitleCol1.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
    lblTitleCol1.setText("Level");
    pnlLevelNames.add(lblTitleCol1);

    lblTitleCol2.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
    lblTitleCol2.setText("Label");
    pnlLevelNames.add(lblTitleCol2);

    lblTitleCol3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
    lblTitleCol3.setText("Kind");
    pnlLevelNames.add(lblTitleCol3);

    lblBook.setText("Book: ");
    pnlLevelNames.add(lblBook);

    // The Book level's label is fixed and shown read-only; only the two level labels can be
    // edited.
    tfBookLabel.setEditable(false);
    tfBookLabel.setColumns(10);
    tfBookLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
    tfBookLabel.setForeground(new Color(102, 102, 102));
    tfBookLabel.setText("    Book");
    pnlLevelNames.add(tfBookLabel);

    cmbBookKind.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    cmbBookKind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbBookKindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbBookKind);

    lblLevel1.setText("Level 1: ");
    pnlLevelNames.add(lblLevel1);

    tfLevel1Label.setColumns(10);
    tfLevel1Label.setText("AAL");
    // Editing a level label only refreshes the path combos on focus loss, so they can show the old
    // text until focus leaves the field.
    tfLevel1Label.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tfLevel1LabelFocusLost(evt);
      }
    });
    pnlLevelNames.add(tfLevel1Label);

    cmbLevel1Kind.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    cmbLevel1Kind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbLevel1KindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbLevel1Kind);

    lblLevel2.setText("Level 2: ");
    pnlLevelNames.add(lblLevel2);

    tfLevel2Label.setColumns(10);
    tfLevel2Label.setText("Lowest");
    tfLevel2Label.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tfLevel2LabelFocusLost(evt);
      }
    });
    pnlLevelNames.add(tfLevel2Label);

    cmbLevel2Kind.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    cmbLevel2Kind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbLevel2KindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbLevel2Kind);

    pnlLevelNamesTitle.add(pnlLevelNames, BorderLayout.CENTER);

    jPanel1.add(pnlLevelNamesTitle);

    pnlTop.add(jPanel1, BorderLayout.NORTH);

    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    pnlSearchPathsTitle.setBorder(BorderFactory.createTitledBorder("Search Paths"));
    pnlSearchPathsTitle.setToolTipText("");
    pnlSearchPathsTitle.setLayout(new BorderLayout());

    pnlSearchPathsDesc.setLayout(new FlowLayout(FlowLayout.LEFT));

    lblSearchPathsDesc.setText("Rules below are used to find prices in quotes and orders");
    pnlSearchPathsDesc.add(lblSearchPathsDesc);

    pnlSearchPathsTitle.add(pnlSearchPathsDesc, BorderLayout.PAGE_START);

    // Two rows of four cells: a caption then three ranked combos, for orders and then quotes.
    pnlSearchPaths.setLayout(new GridLayout(2, 4, 5, 10));

    lblOrderPath.setText("Order Path: ");
    pnlSearchPaths.add(lblOrderPath);

    cmbOrderPath1.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbOrderPath1);

    cmbOrderPath2.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbOrderPath2);

    cmbOrderPath3.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbOrderPath3);

    lblQuotePath.setText("Quote Path: ");
    pnlSearchPaths.add(lblQuotePath);

    cmbQuotePath1.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbQuotePath1);

    cmbQuotePath2.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbQuotePath2);

    cmbQuotePath3.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlSearchPaths.add(cmbQuotePath3);

    pnlSearchPathsTitle.add(pnlSearchPaths, BorderLayout.CENTER);

    jPanel2.add(pnlSearchPathsTitle);

    pnlTop.add(jPanel2, BorderLayout.SOUTH);

    getContentPane().add(pnlTop, BorderLayout.NORTH);

    pnlCenter.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

    jLabel1.setText("These are the manufacturers that will be updated:");
    jPanel3.add(jLabel1);

    listMfgs.setBackground(new Color(240, 240, 240));
    listMfgs.setModel(new AbstractListModel() {
      String[] strings = { "No manufacturers selected" };
      public int getSize() { return strings.length; }
      public Object getElementAt(int i) { return strings[i]; }
    });
    // Disabled so the list only shows which manufacturers will be updated; selection in it has no
    // effect.
    listMfgs.setEnabled(false);
    jScrollPane1.setViewportView(listMfgs);

    jPanel3.add(jScrollPane1);

    pnlCenter.add(jPanel3);

    getContentPane().add(pnlCenter, BorderLayout.CENTER);

    pnlBottom.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmdSave.setText("OK");
    cmdSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cmdSaveActionPerformed(evt);
      }
    });
    pnlBottom.add(cmdSave);

    cmdCancel.setText("Cancel");
    cmdCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cmdCancelActionPerformed(evt);
      }
    });
    pnlBottom.add(cmdCancel);

    getContentPane().add(pnlBottom, BorderLayout.SOUTH);

    pack();
  }

  /**
   * Closes the dialog whether creation succeeds or fails; on failure the error is shown and
   * logged, and lists committed before the failure remain.
   */
  private void cmdSaveActionPerformed(ActionEvent evt) {

    try {
      activatePriceLists();

    } catch( Exception ex) {

      Message.msg( cmp, "Error creating new price lists", ex);
      Debug.log( ex);
      dispose();
      return;
    }

    Message.msg( cmp, "Dynamic Price List Setup", "New price lists created");
    dispose();
  }

  private void cmdCancelActionPerformed(ActionEvent evt) {
    dispose();
  }

  /**
   * Rebuilds all six path combos so they list the new label text, keeping any choice that still
   * matches.
   */
  private void tfLevel1LabelFocusLost(FocusEvent evt) {
      updateCmbBoxPath( cmbOrderPath1);
      updateCmbBoxPath( cmbOrderPath2);
      updateCmbBoxPath( cmbOrderPath3);

      updateCmbBoxPath( cmbQuotePath1);
      updateCmbBoxPath( cmbQuotePath2);
      updateCmbBoxPath( cmbQuotePath3);
  }

  /**
   * Same rebuild as for Level 1, since either label appears in every path combo.
   */
  private void tfLevel2LabelFocusLost(FocusEvent evt) {
    updateCmbBoxPath( cmbOrderPath1);
    updateCmbBoxPath( cmbOrderPath2);
    updateCmbBoxPath( cmbOrderPath3);

    updateCmbBoxPath( cmbQuotePath1);
    updateCmbBoxPath( cmbQuotePath2);
    updateCmbBoxPath( cmbQuotePath3);
  }

  /**
   * Each kind handler passes its own combo first and the other two after, so whichever combo
   * changed wins the Overageable choice.
   */
  private void cmbBookKindActionPerformed(ActionEvent evt) {
    updateOverageable( cmbBookKind, cmbLevel1Kind, cmbLevel2Kind);
  }

  private void cmbLevel1KindActionPerformed(ActionEvent evt) {
    updateOverageable( cmbLevel1Kind, cmbBookKind, cmbLevel2Kind);
  }

  private void cmbLevel2KindActionPerformed(ActionEvent evt) {
    updateOverageable( cmbLevel2Kind, cmbBookKind, cmbLevel1Kind);
  }

  private JComboBox cmbBookKind;
  private JComboBox cmbLevel1Kind;
  private JComboBox cmbLevel2Kind;
  private JComboBox cmbOrderPath1;
  private JComboBox cmbOrderPath2;
  private JComboBox cmbOrderPath3;
  private JComboBox cmbQuotePath1;
  private JComboBox cmbQuotePath2;
  private JComboBox cmbQuotePath3;
  private JButton cmdCancel;
  private JButton cmdSave;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JLabel lblBook;
  private JLabel lblLevel1;
  private JLabel lblLevel2;
  private JLabel lblOrderPath;
  private JLabel lblQuotePath;
  private JLabel lblSearchPathsDesc;
  private JLabel lblTitleCol1;
  private JLabel lblTitleCol2;
  private JLabel lblTitleCol3;
  private JList listMfgs;
  private JPanel pnlBottom;
  private JPanel pnlCenter;
  private JPanel pnlLevelNames;
  private JPanel pnlLevelNamesTitle;
  private JPanel pnlSearchPaths;
  private JPanel pnlSearchPathsDesc;
  private JPanel pnlSearchPathsTitle;
  private JPanel pnlTop;
  private JTextField tfBookLabel;
  private JTextField tfLevel1Label;
  private JTextField tfLevel2Label;
}
