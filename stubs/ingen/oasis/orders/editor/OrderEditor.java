/*
 * Stand-in for the host program's order editor: the PO's lines (its bill of material) in a table
 * under a tool bar. Host actions go on the tool bar, so a button's grandparent is the editor.
 */
package ingen.oasis.orders.editor;

import ingen.oasis.orders.RecordTable;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.TransactionSet_Factory;
import ixraren.chs.Frame;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class OrderEditor extends JPanel implements WasSelected {
	protected final CHSC_PO po;
	private final RecordTable table;
	private final JPanel pnlToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final Controls controls;

	public OrderEditor(CHSC_PO po) {
		this(po, "LineUID", "LineType", "Type", "Quantity", "Released", "ManufacturerID", "PartNumber", "Description", "SellPrice");
	}

	protected OrderEditor(CHSC_PO po, String... astrFields) {
		super(new BorderLayout());
		this.po = po;
		table = new RecordTable(astrFields);
		controls = new Controls(new BOM());
		pnlToolBar.add(new JLabel("PO# " + po.getPONumber() + "  " + po.getManufacturerID() + "  "));
		add(pnlToolBar, BorderLayout.NORTH);
		add(controls.getBOM(), BorderLayout.CENTER);
		table.setRecords(po.getLines());
	}

	public CHSC_PO getPO() {
		return po;
	}

	public JPanel getToolBar() {
		return pnlToolBar;
	}

	public Controls getControls() {
		return controls;
	}

	public TransactionSet getTransactionSet() {
		return TransactionSet_Factory.getInstance().getTransactionSet(this, po.getContext(), po);
	}

	/** The selected lines, or the PO when none is selected. */
	public DBObject[] getSelected() {
		DBObject[] a = table.getSelectedRecords();
		return a.length > 0 ? a : new DBObject[] { po };
	}

	/** Saves the PO and its lines; false when that fails. */
	public boolean save() {
		try {
			Connection conn = po.getConnection();
			po.save(conn);
			for (DBObject line : po.getLines())
				line.save(conn);
			po.getContext().commit();
			return true;
		} catch (SQLException ex) {
			return false;
		}
	}

	/** Closes the editor's own window, or takes the editor out of the host window. */
	public void closeWindow() {
		Window w = SwingUtilities.getWindowAncestor(this);
		Container parent = getParent();
		if (w != null && w != Frame.getAFrame()) {
			w.dispose();
		} else if (parent != null) {
			parent.remove(this);
			parent.revalidate();
			parent.repaint();
		}
	}

	public class Controls {
		private final BOM bom;

		Controls(BOM bom) {
			this.bom = bom;
		}

		public BOM getBOM() {
			return bom;
		}
	}

	/** The lines view. */
	public class BOM extends JScrollPane {
		BOM() {
			super(table);
		}

		/** Shows the lines as they are now. */
		public void viewTS_BOM() {
			table.setRecords(po.getLines());
			table.requestFocusInWindow();
		}
	}
}
