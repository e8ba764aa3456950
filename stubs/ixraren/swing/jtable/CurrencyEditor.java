/* Stand-in for the host program's currency cell editor: right-aligned amounts in the print styles' format. */
package ixraren.swing.jtable;

import ixraren.print.Styles;

import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CurrencyEditor extends Editor {

	public CurrencyEditor() {
		super(new JTextField());
		((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected String format(Object value) {
		return value instanceof BigDecimal ? Styles.getInstance().CFormat((BigDecimal) value) : super.format(value);
	}

	@Override
	public TableCellRenderer getRenderer(JTable table) {
		DefaultTableCellRenderer r = new TextRenderer();
		r.setHorizontalAlignment(SwingConstants.RIGHT);
		return r;
	}
}
