/*
 * Stand-in for the host program's stock status feature: hands the lines asked about to each
 * manufacturer's inventory specialization, then shows the warehouse counts in a table dialog.
 */
package ingen.oasis.interapp.inventory;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MFGStockStatus {
	private static final MFGStockStatus one = new MFGStockStatus();

	public static MFGStockStatus getInstance() {
		return one;
	}

	/** Stock status of one part of the manufacturer; asks for the part number when none is given. */
	public void showStockStatus(Component cmp, CHSC_MANUFACTURERS mfg, String strPartNumber) throws Exception {
		if (strPartNumber == null || strPartNumber.isBlank())
			strPartNumber = JOptionPane.showInputDialog(cmp, "Part number of " + mfg.getManufacturerID() + ":", "Stock Status",
					JOptionPane.QUESTION_MESSAGE);
		if (strPartNumber == null || strPartNumber.isBlank()) return;
		MFGStockStatusContext sc = new MFGStockStatusContext(UserLogin.getContext(), cmp);
		sc.addRequest(BigDecimal.ONE, "", mfg.getManufacturerID(), strPartNumber.trim());
		printStockStatus(cmp, sc);
	}

	/** Looks the requests up, manufacturer by manufacturer, and shows the counts. */
	public void printStockStatus(Component cmp, MFGStockStatusContext sc) throws Exception {
		UserContext context = sc.getContext();
		Map<String, MFGStockStatusContext> byManufacturer = new LinkedHashMap<>();
		for (MFGStockStatusContext_Request r : sc.getRequests())
			byManufacturer.computeIfAbsent(r.getManufacturerID(), k -> new MFGStockStatusContext(context, cmp)).getRequests().add(r);
		for (Map.Entry<String, MFGStockStatusContext> e : byManufacturer.entrySet()) {
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, e.getKey());
			Specialization spec = Specialization.get(mfg);
			if (spec != null && spec.hasStockStatus(context, e.getKey())) spec.processRequest(e.getValue());
		}
		DefaultTableModel model = new DefaultTableModel(new String[] { "Manufacturer", "Part Number", "Quantity", "Warehouse", "On Hand" }, 0);
		for (MFGStockStatusContext_Request r : sc.getRequests()) {
			if (r.getWarehouseCounts().isEmpty())
				model.addRow(new Object[] { r.getManufacturerID(), r.getPartNumber(), r.getQuantity(), "(no stock status)", "" });
			for (MFGStockStatusContext_Request.WarehouseCount c : r.getWarehouseCounts())
				model.addRow(new Object[] { r.getManufacturerID(), r.getPartNumber(), r.getQuantity(), c.strWarehouse(),
						c.nCount() + (c.bEstimated() ? " (est.)" : "") });
		}
		JOptionPane.showMessageDialog(cmp, new JScrollPane(new JTable(model)), "Stock Status", JOptionPane.PLAIN_MESSAGE);
	}
}
