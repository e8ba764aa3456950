/*
 * One row per selected brand: a read-only field with the SAP code and a Del button that hands that
 * code back to the owning BrandsPanel through addToComboBox, which then rebuilds every row
 * including this one.
 */
package ingen.oasis.specialization.hue.supervisor.configure.brands.values;

import ixraren.swing.LabeledField;
import ixraren.swing.Message;
import ixraren.util.StringExtras;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
* The values panel is built by the {@link BrandsPanel} panel
* and contains a disabled field showing a selected brand and a button
* which removes that brand from the selection.
*
* @see     BrandsPanel
*/

public class ValuesPanel
extends JPanel
{
    BrandsPanel parentPanel;

    public ValuesPanel(BrandsPanel panel)
    {
        initComponents();
        // The Del listener reads parentPanel only when clicked, so setting it after initComponents
        // still leaves it ready before any click.
        this.parentPanel = panel;
    }


    /**
     * Blank or null input shows the placeholder "No brand selected" instead.
     */
    public void setValue(String strValue)
    {
        if (!StringExtras.isBlankNULL(strValue))
        {
            Value.setValue( strValue);
        }
        else
        {
            Value.setValue("No brand selected");
        }
        // The field is disabled in every case, so the value changes only through BrandsPanel
        // rebuilding the rows.
        Value.setEnabled(false);
    }


    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents()
    {
        Value = new LabeledField();
        cmdDelete = new JButton();

        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        Value.setCaption("   ");
        Value.setColumns(10);
        add(Value);

        cmdDelete.setText("Del");
        cmdDelete.setToolTipText("Remove value");
        cmdDelete.setMargin(new Insets(0, 0, 0, 0));
        cmdDelete.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                cmdDeleteActionPerformed(evt);
            }
        });
        add(cmdDelete);

    }

    private void cmdDeleteActionPerformed(ActionEvent evt)
    {
        // The placeholder row stands for an empty selection and has nothing to remove, so clicks
        // on it do nothing; the case-insensitive match must stay in step with the text set in
        // setValue.
        if(!this.Value.getValue().equalsIgnoreCase("No brand selected"))
        {
            try
            {
                this.parentPanel.addToComboBox(this.Value.getValue());
            }
            catch (Exception ex)
            {
                Message.msg(this, "Error configuring HUE", ex);
            }
        }
    }


    private LabeledField Value;
    private JButton cmdDelete;
    // </editor-fold>

}
