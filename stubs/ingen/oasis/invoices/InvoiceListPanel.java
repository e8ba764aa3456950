/* Stand-in for the host program's invoice list: the invoices of the user's database in a table. */
package ingen.oasis.invoices;

import ingen.oasis.orders.RecordTable;
import ixraren.chs.UserLogin;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.awt.BorderLayout;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InvoiceListPanel extends JPanel implements WasSelected {
	private final RecordTable table = new RecordTable("InvoiceNumber", "InvoiceDate", "ManufacturerID", "DistributorID", "RelatedOrder", "TotalPriceOfInvoice");

	public InvoiceListPanel() {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		String strDBID = UserLogin.getContext().getDBID();
		table.setRecords(RecordStore.find(CHSC_INVOICE.class, inv -> Objects.equals(inv.getDBID(), strDBID)));
	}

	public DBObject[] getSelected() {
		return table.getSelectedRecords();
	}
}
