/*
 * Stand-in for the host program's purchase-order find panel: its one condition picks manufacturers.
 * getQuery selects the POs of the picked manufacturers (all when none is picked); getXML and setXML
 * keep the picks.
 */
package ingen.oasis.orders;

import ingen.oasis.core.find.Condition;
import ingen.oasis.core.find.SelectManufacturer;
import ixraren.chs.UserContext;
import ixraren.sql.Query;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class POFindPanel extends JPanel {
	private final SelectManufacturer selManufacturer = new SelectManufacturer();

	public POFindPanel() {
		super(new BorderLayout());
		add(selManufacturer, BorderLayout.CENTER);
	}

	/** The condition with the name, or null. */
	public Condition getCondition(String strName) {
		return selManufacturer.getConditionName().equals(strName) ? selManufacturer : null;
	}

	public Query getQuery(UserContext context, String strTable, String strAlias) {
		Query q = new Query(strTable, strAlias);
		List<String> list = selManufacturer.getList().getSelectedValuesList();
		if (!list.isEmpty()) q.addWhere(strAlias + ".ManufacturerID IN ('" + String.join("','", list) + "')");
		return q;
	}

	public String getXML() {
		return "<Manufacturer>" + String.join(";", selManufacturer.getList().getSelectedValuesList()) + "</Manufacturer>";
	}

	public void setXML(String strXML) {
		if (strXML == null || !strXML.startsWith("<Manufacturer>")) return;
		List<String> picked = Arrays.asList(strXML.replaceAll("</?Manufacturer>", "").split(";"));
		List<Integer> al = new ArrayList<>();
		for (int n = 0; n < selManufacturer.getList().getModel().getSize(); n++)
			if (picked.contains(selManufacturer.getList().getModel().getElementAt(n))) al.add(n);
		selManufacturer.getList().setSelectedIndices(al.stream().mapToInt(Integer::intValue).toArray());
	}
}
