/*
 * Stand-in for the host program's manufacturer condition: a list of the manufacturers to pick from;
 * with none picked, all are selected.
 */
package ingen.oasis.core.find;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

public class SelectManufacturer extends Condition {
	private final JList<String> list;
	private final List<CHSC_MANUFACTURERS> mfgs;

	public SelectManufacturer() {
		super("Manufacturer");
		mfgs = RecordStore.rows(CHSC_MANUFACTURERS.class);
		list = new JList<>(mfgs.stream().map(CHSC_MANUFACTURERS::getManufacturerID).toArray(String[]::new));
		setLayout(new BorderLayout());
		add(new JScrollPane(list));
	}

	public JList<String> getList() {
		return list;
	}

	public CHSC_MANUFACTURERS[] getSelectedManufacturers() {
		int[] an = list.getSelectedIndices();
		if (an.length == 0) return mfgs.toArray(new CHSC_MANUFACTURERS[0]);
		CHSC_MANUFACTURERS[] result = new CHSC_MANUFACTURERS[an.length];
		for (int n = 0; n < an.length; n++)
			result[n] = mfgs.get(an[n]);
		return result;
	}
}
