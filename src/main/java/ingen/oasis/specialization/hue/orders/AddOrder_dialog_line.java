/*
 * Displays one purchase-order line as a bordered row: a warehouse combo, followed by the line's
 * fixture type and part number. The constructor swaps the placeholder combo model for a
 * JComboBoxArrayModel built from the supplied warehouses. setWhse selects a warehouse, and getWhse
 * reads the selection back as a warehouse or null.
 */
package ingen.oasis.specialization.hue.orders;

import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE;
import ixraren.swing.JComboBoxArrayModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * JPanel to hold one row on the add line dialog.
 */
public class AddOrder_dialog_line extends JPanel
{
   CHSC_POLINE line;

   /**
    * initComponents must run first, because it creates the combo and labels that the following
    * lines use.
    */
   public AddOrder_dialog_line(CHSC_MANUFACTURER_WAREHOUSE[] whses,
             CHSC_POLINE line)
   {
      this.line = line;
      initComponents();
      cmbWarehouse.setModel(new JComboBoxArrayModel("", whses));
      
      lblPart.setText(line.getPartNumber());
      lblType.setText(line.getFixtureType());
   }
   
   public void setWhse(Object o)
   {
      cmbWarehouse.setSelectedItem(o);
         
   }
   
   /**
    * Returns null when the selected item is not a warehouse object, for example a plain string
    * entry or no selection at all.
    */
   public CHSC_MANUFACTURER_WAREHOUSE getWhse()
   {
      CHSC_MANUFACTURER_WAREHOUSE whse=null;
      
      Object o = cmbWarehouse.getSelectedItem();
      if(o instanceof CHSC_MANUFACTURER_WAREHOUSE)
            whse = (CHSC_MANUFACTURER_WAREHOUSE)o;
      
      return(whse);
   }
   
  private void initComponents() {
    cmbWarehouse = new JComboBox<>();
    lblType = new JLabel();
    lblPart = new JLabel();

    setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

    // Placeholder items only; the constructor replaces this model straight away.
    cmbWarehouse.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    add(cmbWarehouse);

    lblType.setText("Type");
    lblType.setMaximumSize(new Dimension(50, 14));
    lblType.setPreferredSize(new Dimension(50, 14));
    add(lblType);

    lblPart.setText("Part");
    lblPart.setMaximumSize(new Dimension(200, 14));
    lblPart.setPreferredSize(new Dimension(200, 14));
    add(lblPart);
  }

  // Variables declaration - do not modify
  private JComboBox cmbWarehouse;
  private JLabel lblPart;
  private JLabel lblType;
  // End of variables declaration
}
