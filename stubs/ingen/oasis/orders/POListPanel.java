/* Stand-in for the host program's purchase-order list: the POs of the user's database in a table. */
package ingen.oasis.orders;

import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class POListPanel extends JPanel implements WasSelected {
	private final JLabel lblTitle = new JLabel("Purchase Orders");
	private final RecordTable table = new RecordTable("PONumber", "ManufacturerID", "DistributorID", "Project", "EntryDate", "Action", "Transmitted");

	public POListPanel() {
		super(new BorderLayout());
		add(lblTitle, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		String strDBID = UserLogin.getContext().getDBID();
		table.setRecords(RecordStore.find(CHSC_PO.class, po -> Objects.equals(po.getDBID(), strDBID)));
	}

	/** Shows the POs under the title instead of the list. */
	public void setData(CHSC_PO[] pos, String strTitle) {
		lblTitle.setText(strTitle);
		table.setRecords(Arrays.asList(pos));
	}

	public DBObject[] getSelected() {
		return table.getSelectedRecords();
	}
}
