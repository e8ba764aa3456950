/* Stand-in for the host program's order editor launcher: opens a PO in the editor for its kind of order. */
package ingen.oasis.orders;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.orders.MFGPOEditor;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JFrame;

public class OrderEditor {
	private static final OrderEditor one = new OrderEditor();

	public static OrderEditor getInstance() {
		return one;
	}

	/** The editor for the PO's kind: commissioned, resell (buy/sell) or manufacturer PO. */
	public static ingen.oasis.orders.editor.OrderEditor newEditor(CHSC_PO po) {
		if (po.isCommissioned()) return new ingen.oasis.orders.commissioned.OrderEditor(po);
		if (po.isBuySell() || po.isBuyOfResell()) return new ingen.oasis.orders.resell.OrderEditor(po);
		return new MFGPOEditor(po);
	}

	/** Opens the PO in its own window and returns the editor, or null when there is no such PO. */
	public ingen.oasis.orders.editor.OrderEditor editPO(Component owner, UserContext context, String strDBID, int nPOID) throws SQLException {
		CHSC_PO po = CHSC_PO_Factory.getInstance().getPO(context, strDBID, nPOID);
		if (po == null) return null;
		ingen.oasis.orders.editor.OrderEditor ed = newEditor(po);
		JFrame frame = new JFrame("PO# " + po.getPONumber());
		frame.add(ed);
		frame.pack();
		frame.setLocationRelativeTo(owner);
		frame.setVisible(true);
		return ed;
	}
}
