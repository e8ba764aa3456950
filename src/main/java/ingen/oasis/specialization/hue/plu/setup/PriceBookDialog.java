/*
 * Swing dialog that collects the options for printing a price book and hands them to
 * PriceBookOutput. activate builds the dialog under the nearest frame or dialog. setValues then
 * loads manufacturers for two specializations and the distributors of the parent manufacturer, and
 * the dialog is shown afterwards. Remove trims the manufacturer list and Reset restores it. OK
 * checks the customer and output directory, generates the output from the kept manufacturers and
 * closes the dialog. alMfgs holds everything loaded, while alAddedMfgs is the working set that OK
 * prints.
 */
package ingen.oasis.specialization.hue.plu.setup;

import ixraren.chs.UserContext;
import ixraren.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norian.util.Debug;
import norian.util.NString;

public class PriceBookDialog extends JDialog {

    /**
     * Holds the most recently activated dialog. If activate finds neither a frame nor a dialog
     * ancestor, this keeps its previous value and that earlier instance is set up and shown again.
     */
    static PriceBookDialog dlg;
    Component cmp;
    UserContext context;
    HashMap<String, Integer> hKindsByDesc;
    HashMap<Integer, String> hKindsByCode;
    /**
     * Every manufacturer loaded, those for "HLI-SAP" first and then those for "HLI-HUE". Reset
     * copies this list back into alAddedMfgs.
     */
    ArrayList<CHSC_MANUFACTURERS> alMfgs = new ArrayList<>();
    /**
     * Starts with only the "HLI-HUE" manufacturers, although the list shows every loaded one. It
     * matches the view only after Reset or Remove.
     */
    ArrayList<CHSC_MANUFACTURERS> alAddedMfgs = new ArrayList<>();
    /**
     * Distributors keyed by name. putIfAbsent keeps the first distributor seen for a duplicate
     * name, but the combo box still receives every distributor.
     */
    HashMap<String, CHSC_DISTRIBUTORS> hCustomers = new HashMap<>();
    /**
     * The parent manufacturer whose distributors fill the customer box. setValues fails when this
     * stays null.
     */
    CHSC_MANUFACTURERS HUBBELLPARENT;

    private JButton cmdCancel;
    private JButton cmdOK;
    private JScrollPane jScrollPane1;
    private JList listMfgs;
    /**
     * Copy of the list's last non-empty selection. The selection listener fills it and Remove
     * clears it.
     */
    private ArrayList<CHSC_MANUFACTURERS> selectedMfgs;

    private JPanel jPanel1;

    private JPanel jPanel2;
    private JPanel pnlTopCBs;
    private JPanel pnlTop;
    private JPanel pnlCenter;
    private JPanel pnlBottom;

    private JButton cmdAdd;
    private JButton cmdRemove;
    private JPanel pnlAddRemove;
    private JCheckBox chkboxBook;

    private JCheckBox chkboxIncStock;
    private JComboBox<CHSC_DISTRIBUTORS> cmboxCustomer;
    private JPanel pnlFileSelector;
    private JComboBox<File> cmboxFileDropDown;
    private JButton btnfileBrowser;

    private JPanel pnlMFGSection;

    public PriceBookDialog(java.awt.Frame parent) {
        super(parent);
        initComponents();
    }

    public PriceBookDialog(java.awt.Dialog parent) {

        super(parent);
        initComponents();
    }

    /**
     * Show the window
     *
     * @param cmp
     */
    public static void activate(Component cmp, UserContext context) {
        // A frame ancestor is preferred over a dialog ancestor; whichever is found becomes the
        // owner of the new dialog.
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new PriceBookDialog(GUI.locateJFrame(cmp));
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new PriceBookDialog(GUI.locateJDialog(cmp));
        }
        if (dlg != null) {
            try {
                dlg.getRootPane().setDefaultButton(dlg.cmdOK); // allow Enter for OK
                GUI.addESCListener(dlg, dlg.cmdCancel);
                // The dialog is packed and shown only when setValues returns true; setValues has
                // already shown its own error otherwise.
                if (dlg.setValues(cmp, context)) {
                    dlg.pack();
                    GUI.centerWindowOnWindow(dlg, cmp);
                    dlg.setVisible(true);
                }
            } catch (Exception ex) {
                Message.msg(cmp, "Error activating form", ex);
            }
        }
    }

    /**
     *
     * @param cmp
     * @return boolean true if successful get to be data presentation
     */
    public boolean setValues(Component cmp, UserContext context) {
        // Returns false only in the two cases below where bRet is cleared before throwing. Any
        // other exception is reported but still returns true, so the dialog can appear partly
        // filled.
        boolean bRet = true;
        try {
            this.cmp = cmp;
            this.context = context;

            // "HLI-SAP" manufacturers enter the list ahead of the "HLI-HUE" ones.
            CHSC_MANUFACTURERS[] arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "HLI-SAP");
            alMfgs.addAll(Arrays.asList(arrMfgs));
            CHSC_MANUFACTURERS[] arrMfgs1 = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "HLI-HUE");
            alMfgs.addAll(Arrays.asList(arrMfgs1));
            alAddedMfgs.addAll(Arrays.asList(arrMfgs1));
            if (!alMfgs.isEmpty()) {
                // Replaces the empty placeholder model that initComponents installed.
                DefaultListModel listModel = new DefaultListModel();
                listMfgs.setModel(listModel);
                for (CHSC_MANUFACTURERS mfg : alMfgs) {
                    listModel.addElement(mfg);
                }
            } else {
                bRet = false;
                throw new Exception("Unable to locate any manufacturers configured with the HLI Configuration");
            }
            // Each parent manufacturer found is assigned in turn, so the last parent in alMfgs
            // wins. The assignment inside the lookup below only repeats the one above. An empty
            // array from getParentManufacturers makes the [0] access throw, which the outer catch
            // reports while bRet stays true.
            for (CHSC_MANUFACTURERS mfg : alMfgs) {
                if (mfg.isParent()) {
                    HUBBELLPARENT = mfg;
                    CHSC_MANUFACTURERS[] parentMFGs;
                    parentMFGs = CHSC_MANUFACTURERS_Factory.getInstance().getParentManufacturers(context);
                    if (parentMFGs.length > 1) {
                        // more than one parent: keep the one just found
                    } else {
                        if (parentMFGs[0] != null) {
                            // This compares references, so it matches only when the factory
                            // returns the very same object.
                            if (parentMFGs[0] == mfg) {
                                HUBBELLPARENT = mfg;
                            }
                        }
                    }
                }
            }
            if (HUBBELLPARENT == null) {
                bRet = false;
                throw new Exception("Failure to Isolate Current Parent MFG!");
            }
            for (CHSC_DISTRIBUTORS customer : CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorsWithAccounts(context, HUBBELLPARENT)) {
                hCustomers.putIfAbsent(customer.getDistributorName(), customer);
                cmboxCustomer.addItem(customer);
            }

        } catch (Exception ex) {
            Message.msg(this, "Error activating form", ex);
        }
        return bRet;
    }

    /**
     * Builds a parts-list node for each manufacturer in alMfgs without keeping it. An SQLException
     * from construction reaches the caller.
     */
    public void getPrintLists(boolean bStock) throws SQLException {
        for (CHSC_MANUFACTURERS mfg : alMfgs) {
           new CHSC_MANUFACTURER_PARTS_LIST_Node(context, mfg);
        }
    }

    /**
     * Reset makes the working set equal to the full loaded list again. The displayed entries
     * change only through the new model set at the end.
     */
    private void cmdAddActionPerformed(java.awt.event.ActionEvent evt) {
        alAddedMfgs.clear();
        alAddedMfgs.addAll(alMfgs);
        listMfgs.removeAll();
        DefaultListModel list = new DefaultListModel();
        for (CHSC_MANUFACTURERS mfg : alAddedMfgs) {
            list.addElement(mfg);
        }
        listMfgs.setModel(list);
    }

    private void cmdRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        // Removal works on a copy, so alAddedMfgs is not changed while it is iterated. Entries are
        // matched by manufacturer ID, so every working-set entry that shares a selected ID is
        // dropped. For example, with a working set of [A, B, C] and A and C selected, temp ends as
        // [B]. On a first Remove, "HLI-SAP" entries also vanish from the view, because the rebuilt
        // model shows only the working set.
        ArrayList<CHSC_MANUFACTURERS> temp = new ArrayList<>(alAddedMfgs);
        try {
            for (Object selmfg : listMfgs.getSelectedValuesList()) {
                for (CHSC_MANUFACTURERS addedMfg : alAddedMfgs) {
                    if (addedMfg != null) {
                        if (NString.equals(((CHSC_MANUFACTURERS) selmfg).getManufacturerID(), addedMfg.getManufacturerID())) {
                            temp.remove(addedMfg);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // keep whatever was removed so far
        }
        alAddedMfgs = temp;
        listMfgs.removeAll();
        DefaultListModel list = new DefaultListModel();
        for (CHSC_MANUFACTURERS mfg : alAddedMfgs) {
            list.addElement(mfg);
        }
        listMfgs.setModel(list);
        // The old selection referred to the replaced model.
        selectedMfgs.clear();
    }

    /**
     * press OK
     *
     * @param evt
     */
    private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            CHSC_DISTRIBUTORS cust = null;
            File fOutput = null;

            if (!chkboxBook.isSelected()) {//only get customer if non-default book is stated...
                // The customer box is editable, so typed text arrives as a String and fails this
                // check. Only a distributor picked from the list passes.
                if (!(cmboxCustomer.getSelectedItem() instanceof CHSC_DISTRIBUTORS)) {
                    throw new Exception("Must Select Customer!");
                }
                try {
                    cust = (CHSC_DISTRIBUTORS) cmboxCustomer.getSelectedItem();
                } catch (Exception ex) {
                    throw new Exception("Cannot Use Selected Customer");
                }
            }
            // A typed path arrives as a String and a cancelled Browse leaves null, so both are
            // rejected. Only File items pass.
            if (!(cmboxFileDropDown.getSelectedItem() instanceof File)) {
                throw new Exception("Must select valid directory for file output!");
            } else {
                fOutput = (File) cmboxFileDropDown.getSelectedItem();
            }
            // The customer is null when Book Price is checked.
            PriceBookOutput pbo = new PriceBookOutput(alAddedMfgs, cust, chkboxBook.isSelected(), chkboxIncStock.isSelected(), fOutput);
            // A false result is turned into an exception so it follows the same
            // report-and-stay-open path as other errors.
            if (!pbo.generateAndPrint(context)) {
                throw new Exception("Error Occured during Print");
            }
            // On success the dialog is disposed here. Any exception instead returns early and
            // leaves it open for correction.
            this.dispose();
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
            Message.msg(this, "HLI Pricebook Print", ex);
            return;
        }

        // The message is anchored to the launching component because this dialog is being
        // disposed.
        Message.msg(cmp, "HLI Pricebook Print", "New HLI Pricebook Printed");
        this.dispose();
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Runs from the constructors before setValues, so the manufacturer list starts with an empty
     * placeholder model and the customer box starts empty.
     */
    private void initComponents() {
        pnlTop = new JPanel();
        pnlTopCBs = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        listMfgs = new JList<>();
        pnlCenter = new JPanel();
        pnlBottom = new JPanel();
        cmdOK = new JButton();
        cmdCancel = new JButton();
        cmdAdd = new JButton();
        cmdRemove = new JButton();
        pnlAddRemove = new JPanel();
        selectedMfgs = new ArrayList<>();
        chkboxBook = new JCheckBox("Book Price");
        chkboxIncStock = new JCheckBox("Include Stock Items");
        cmboxCustomer = new JComboBox<>();
        pnlFileSelector = new JPanel();
        cmboxFileDropDown = new JComboBox<>();
        btnfileBrowser = new JButton("Browse");
        pnlMFGSection = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("HLI Pricebook Output");

        cmboxCustomer.setEditable(true);

        // Checking Book Price disables the customer box and puts the plain string "none" in it.
        // Unchecking reselects the current item, which is still "none", so a distributor must be
        // picked again before OK will accept it.
        chkboxBook.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (chkboxBook.isSelected()) {
                    cmboxCustomer.setEnabled(false);
                    cmboxCustomer.setSelectedItem("none");
                } else {
                    cmboxCustomer.setSelectedItem(cmboxCustomer.getSelectedItem());
                    cmboxCustomer.setEnabled(true);
                }
            }
        });

        pnlTop.setLayout(new GridLayout(2, 1, 5, 5));
        pnlTop.add(pnlTopCBs);
        pnlTopCBs.add(chkboxBook);
        pnlTopCBs.add(chkboxIncStock);
        pnlTop.add(cmboxCustomer);

        listMfgs.setBackground(new Color(240, 240, 240));
        listMfgs.setModel(new AbstractListModel() {
            CHSC_MANUFACTURERS[] mfgs = {};

            @Override
            public int getSize() {
                return mfgs.length;
            }

            @Override
            public Object getElementAt(int i) {
                return mfgs[i];
            }
        });
        listMfgs.setEnabled(true);
        listMfgs.setFixedCellWidth(256);
        jScrollPane1.setViewportView(listMfgs);

        jPanel2.add(jScrollPane1);
        listMfgs.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Empty selections are ignored, so clearing the selection leaves selectedMfgs
                // holding the previous one.
                if (listMfgs.getSelectedIndices().length > 0) {
                    selectedMfgs.clear();
                    selectedMfgs.addAll(listMfgs.getSelectedValuesList());
                }
            }
        });

        pnlMFGSection.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnlMFGSection.add(jPanel2);
        pnlMFGSection.add(pnlAddRemove);

        pnlCenter.add(pnlMFGSection);
        pnlCenter.add(pnlFileSelector);
        pnlCenter.setLayout(new BoxLayout(pnlCenter, BoxLayout.Y_AXIS));

        pnlAddRemove.setLayout(new GridLayout(2, 1));
        pnlAddRemove.add(cmdAdd);
        cmdAdd.setText("Reset");
        cmdAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddActionPerformed(evt);
            }
        });

        pnlAddRemove.add(cmdRemove);
        cmdRemove.setText("Remove");
        cmdRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveActionPerformed(evt);
            }
        });
        pnlFileSelector.setLayout(new BoxLayout(pnlFileSelector, BoxLayout.X_AXIS));

        pnlFileSelector.add(cmboxFileDropDown);
        cmboxFileDropDown.setEditable(true);
        // Offers each directory directly under the user's home as an output target. The first one
        // added becomes the initial selection of the combo box.
        File defaultDir = new File(System.getProperty("user.home"));
        for (final File f : defaultDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return true;
                }
                return false;
            }
        })) {
            cmboxFileDropDown.addItem(f);
        }
        cmboxFileDropDown.setSize(600, 30);
        pnlFileSelector.add(btnfileBrowser);
        // Browse puts the chosen directory into the box. Cancelling leaves null there, which OK
        // rejects.
        btnfileBrowser.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                chooser.showSaveDialog(null);
                cmboxFileDropDown.setSelectedItem(chooser.getSelectedFile());
            }
        });
        pnlBottom.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdOK.setText("OK");
        cmdOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        pnlBottom.add(cmdOK);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        pnlBottom.add(cmdCancel);

        pnlTop.setBorder(new EmptyBorder(0, 5, 0, 5));
        pnlCenter.setBorder(new EmptyBorder(0, 5, 0, 5));
        pnlBottom.setBorder(new EmptyBorder(0, 5, 0, 5));

        getContentPane().add(pnlTop, BorderLayout.NORTH);
        getContentPane().add(pnlCenter, BorderLayout.CENTER);
        getContentPane().add(pnlBottom, BorderLayout.SOUTH);

        // activate packs again after setValues has filled the lists.
        pack();
    }
}
