/* Stand-in for the host program's editor feature listing the order status documents downloaded for the PO. */
package ingen.oasis.orders.editor.feature;

import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.orders.o2o.routines.AutoApply;
import ingen.oasis.swing.attachments.IAttachment;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ViewOrderStatusDownloads {
	private final OrderEditor ed;

	public ViewOrderStatusDownloads(OrderEditor ed) {
		this.ed = ed;
	}

	/** Shows the descriptions of the PO's order status documents in a window. */
	public void action(ActionEvent e) {
		CHSC_PO po = ed.getPO();
		Vector<String> v = new Vector<>();
		try {
			for (IAttachment att : CHSC_PO_ATTACHMENTS.getPOAttachments(po.getContext(), po.getDBID(), po.getPOID()))
				if (AutoApply.FILE_NAME.equals(att.getFileName())) v.add(att.getDescription());
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
		JDialog dlg = new JDialog(SwingUtilities.getWindowAncestor(ed), "Order Status Downloads PO# " + po.getPONumber());
		dlg.add(new JScrollPane(new JList<>(v)));
		dlg.pack();
		dlg.setLocationRelativeTo(ed);
		dlg.setVisible(true);
	}
}
