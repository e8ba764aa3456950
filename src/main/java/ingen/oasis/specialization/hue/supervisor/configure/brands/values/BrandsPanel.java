/*
 * Keeps the known brands split into two sorted string lists: chosen brands as bare SAP codes and
 * unchosen brands as "code... name" display strings. These lists are shown in a combo box and in a
 * column of ValuesPanel rows. loadValues fills both lists, then sorts and rebuilds both views. The
 * Add button moves the combo's current entry into the selection through removeFromComboBox, and a
 * row's Del button moves its code back through addToComboBox. Both resolve the text to a
 * BrandInformation with getBrand, re-sort, and rebuild the views from the lists.
 */
package ingen.oasis.specialization.hue.supervisor.configure.brands.values;

import ingen.oasis.specialization.hue.supervisor.client.BrandInformation;

import ixraren.swing.Message;
import ixraren.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import norian.util.NString;

/**
* Panel for choosing brands: a combo box of the available brands
* and a list of {@link ValuesPanel} entries for the selected brands,
* each with a button that removes the brand again.
*
* @see     ValuesPanel
*/

public class BrandsPanel
extends JPanel
{
    /**
     * Display strings built by getBrandString for brands not chosen; these fill the combo box.
     */
    ArrayList<String> vUnselectedValues = new ArrayList<String>();
    /**
     * Trimmed SAP codes of chosen brands, with no name part; each becomes one ValuesPanel row.
     */
    ArrayList<String> vSelectedValues = new ArrayList<String>();
    /**
     * Every brand passed to loadValues, in the order given, searched linearly by getBrand.
     */
    ArrayList<BrandInformation> alAllBrands = new ArrayList<BrandInformation>();
    /**
     * When true, VectorComparer compares values as integers, so any value that is not a plain
     * integer makes Integer.parseInt throw, which sort catches and prints.
     */
    boolean bAllNumerical = false;

    public BrandsPanel()
    {
        initComponents();
    }

    /**
     * Accepts either a display string or a bare code and returns the brand whose SAP code equals
     * the trimmed code part, or null when none matches; for "123... <name>" the code is the first
     * token, "123".
     */
    public BrandInformation getBrand(String strValue) throws Exception
    {
        BrandInformation retBrand = null;

        String strSAPCode;

        if (strValue.contains("..."))
        {
            String[] arrParts = NString.tokenize(strValue, "...");

            strSAPCode = arrParts[0].trim();
        }
        else
        {
            strSAPCode = strValue.trim();
        }

        // A blank code is treated as bad input and throws, so callers get an exception here
        // instead of a null result.
        if (NString.blank(strSAPCode))
        {
            throw new Exception("Unexpected Brand Value Enoucountered - '" + strValue + "'");
        }

        for(BrandInformation brand : alAllBrands)
        {
            if(NString.equals(strSAPCode, brand.getSAPCode()))
            {
                retBrand = brand;
                break;
            }
        }

        return retBrand;
    }

    /**
     * Builds the combo form "code... name"; getBrand reads the code back out of it, and
     * removeFromComboBox needs this exact text to find and drop the combo entry.
     */
    public String getBrandString(BrandInformation brand)
    {
        return brand.getSAPCode().trim() + "... " + brand.getName().trim();
    }

    /**
     * Appends to the existing lists without clearing them. Example: with "10; 20" and brands 10,
     * 20 and 30, the rows show 10 and 20, and the combo holds only "30... <name>".
     */
    public void loadValues(String strSelectedBrands, BrandInformation[] allBrands)
    throws SQLException
    {
        String[] arrSelectedBrands = NString.tokenize(strSelectedBrands, ";");

        for(String strSelectedBrand : arrSelectedBrands)
        {
            vSelectedValues.add(strSelectedBrand.trim());
        }

        for(BrandInformation brand : allBrands)
        {
            alAllBrands.add(brand);

            if(!vSelectedValues.contains(brand.getSAPCode()))
            {
                vUnselectedValues.add(getBrandString(brand));
            }
        }

        sort();

        // The views are rebuilt after sorting so both show the comparator's order.
        buildComboBox(vUnselectedValues);
        buildValuesPanel(vSelectedValues);
    }

    /**
     * Clears the combo and adds a two-space placeholder item first, then each value in list order.
     */
    public void buildComboBox(ArrayList<String> vValues)
    {
        cmbValues.removeAllItems();
        cmbValues.addItem("  ");

        for (String value : vValues)
        {
            cmbValues.addItem(value);
        }
    }

    /**
     * Replaces every row with one ValuesPanel per value; an empty list still gets one row given an
     * empty value, which ValuesPanel shows as its placeholder text. revalidate after removeAll and
     * add makes the layout take in the new children.
     */
    public void buildValuesPanel(ArrayList<String> vValues)
    {
        ValuesPanel valuesPanel;

        pnlValues.removeAll();

        if (vValues.isEmpty())
        {
            valuesPanel = new ValuesPanel(this);
            valuesPanel.setValue("");
            pnlValues.add(valuesPanel);
        }
        else
        {
            for (String value : vValues)
            {
                valuesPanel = new ValuesPanel(this);
                valuesPanel.setValue(value);
                pnlValues.add(valuesPanel);
            }
        }
        this.repaint();
        this.revalidate();
    }


    /**
     * Called from a row's Del button with the row's text, a bare SAP code. A known code leaves the
     * selection, returns to the combo as "code... name", and both views are rebuilt. An unknown
     * value is only dropped from the selection, and only the rows are rebuilt.
     */
    public void addToComboBox(String strValue) throws Exception
    {
        BrandInformation brand = getBrand(strValue);

        if(brand != null)
        {
            vSelectedValues.remove(brand.getSAPCode());
            vUnselectedValues.add(getBrandString(brand));
            sort();
            buildComboBox(vUnselectedValues);
            buildValuesPanel(vSelectedValues);
        }
        else
        { // value does not match a known brand
            vSelectedValues.remove(strValue);
            buildValuesPanel(vSelectedValues);
        }
    }


    /**
     * Called from the Add button with a combo display string: for "10... <name>" the code "10"
     * joins the selection and the display string leaves the combo. An unmatched value changes
     * nothing, and a blank one makes getBrand throw.
     */
    public void removeFromComboBox(String strValue) throws Exception
    {
        BrandInformation brand = getBrand(strValue);

        if(brand != null)
        {
            vSelectedValues.add(brand.getSAPCode());
            vUnselectedValues.remove(getBrandString(brand));
            sort();
            buildComboBox(vUnselectedValues);
            buildValuesPanel(vSelectedValues);
        }
    }


    /**
     * Sort the values in the combo
     * box and in the panel.
     */

    public void sort()
    {
        try
        {
           // A comparator failure is only printed here, and callers go on to rebuild the views
           // with the lists as they then stand.
           Collections.sort(vUnselectedValues, new VectorComparer());
           Collections.sort(vSelectedValues, new VectorComparer());
        }
        catch( Exception ex )
        {
            System.out.println("Error sorting the brand values in the jel - " + ex);
        }
    }


    /**
     * Returns the live list rather than a copy, so changes a caller makes show up in the next
     * rebuild.
     */
    public ArrayList<String> getSelectedValues()
    {
        return vSelectedValues;
    }


    public ArrayList<String> getUnselectedValues()
    {
        return vUnselectedValues;
    }


    /**
     * Orders strings case-insensitively, or as integers when bAllNumerical is set, and returns
     * only -1, 0 or 1; "abc" against "ABC" gives 0, and "b" against "A" gives 1.
     */
    class VectorComparer
    implements Comparator
    {
        @Override
        public int compare(Object obj1, Object obj2)
        {
           String str1 = (String)obj1;
           String str2 = (String)obj2;

             int retval;

             if (bAllNumerical)
             {
               int nVal1 = Integer.parseInt(str1);
               int nVal2 = Integer.parseInt(str2);
               if (nVal1 == nVal2) retval = 0;
               else if (nVal1 < nVal2) retval = -1;
               else retval = 1;
             }
             else
             {
               if (str1.equalsIgnoreCase(str2))
               {
                 retval = 0;
               }
               else
               {
                 if (str1.compareToIgnoreCase(str2) < 0) // -1 if str1 < str2
                 {
                   retval = -1;
                 }
                 else
                 {
                   retval = 1;
                 }
               }
             }

          return retval;
        }
    }


    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents()
    {
        // Lays out a bold two-caption header and, in the middle, the combo and Add button on the
        // left with the stack of rows on the right; three blank labels at the bottom act as
        // spacing.
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jPanel1 = new JPanel();
        pnlBrands = new JPanel();
        jPanel8 = new JPanel();
        cmbValues = new JComboBox();
        cmdAdd = new JButton();
        jPanel2 = new JPanel();
        pnlValues = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Tahoma", 1, 12));
        jLabel4.setText("  Available Brands");
        jPanel4.add(jLabel4, BorderLayout.WEST);

        jLabel5.setFont(new Font("Tahoma", 1, 12));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Selected Brands            ");
        jPanel4.add(jLabel5, BorderLayout.CENTER);

        add(jPanel4, BorderLayout.PAGE_START);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        pnlBrands.setLayout(new BorderLayout());

        jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

        // FlowLayout sizes children by their preferred size, so the 150-wide preferred size is
        // what the combo gets there.
        cmbValues.setMaximumSize(new Dimension(40, 20));
        cmbValues.setMinimumSize(new Dimension(40, 20));
        cmbValues.setPreferredSize(new Dimension(150, 20));
        cmbValues.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                cmbValuesActionPerformed(evt);
            }
        });
        jPanel8.add(cmbValues);

        cmdAdd.setText("Add");
        cmdAdd.setToolTipText("Add selected value");
        cmdAdd.setMargin(new Insets(0, 0, 0, 0));
        cmdAdd.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                cmdAddActionPerformed(evt);
            }
        });
        jPanel8.add(cmdAdd);

        pnlBrands.add(jPanel8, BorderLayout.WEST);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Rows stack vertically, one per selected brand, rebuilt by buildValuesPanel.
        pnlValues.setLayout(new BoxLayout(pnlValues, BoxLayout.Y_AXIS));
        jPanel2.add(pnlValues);

        pnlBrands.add(jPanel2, BorderLayout.EAST);

        jPanel1.add(pnlBrands);

        add(jPanel1, BorderLayout.CENTER);

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        jLabel1.setText("     ");
        jPanel3.add(jLabel1);

        jLabel2.setText("     ");
        jPanel3.add(jLabel2);

        jLabel3.setText("     ");
        jPanel3.add(jLabel3);

        add(jPanel3, BorderLayout.PAGE_END);

    }

    /**
     * Moves the combo's current pick into the selection; a blank pick is skipped, and any
     * exception is reported through Message.msg instead of propagating out of the listener.
     */
    private void cmdAddActionPerformed(ActionEvent evt)
    {
        String strSelected = (String) cmbValues.getSelectedItem();
        if (!StringExtras.isBlankNULL(strSelected))
        {
            try
            {
                removeFromComboBox((String) cmbValues.getSelectedItem());
            }
            catch (Exception ex)
            {
                Message.msg(this, "Error configuring HUE", ex);
            }
        }
    }

    private void cmbValuesActionPerformed(ActionEvent evt)
    {

    }

    private JComboBox cmbValues;
    private JButton cmdAdd;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel8;
    private JPanel pnlBrands;
    private JPanel pnlValues;
    // </editor-fold>

}
