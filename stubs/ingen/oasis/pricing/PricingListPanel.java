/* Stand-in for the host program's pricing list panel: the parts list entries and their prices in a table. */
package ingen.oasis.pricing;

import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

public class PricingListPanel extends RecordTablePanel {
	public PricingListPanel() {
		super(RecordStore.rows(CHSC_MANUFACTURERPARTSLISTDATA.class), "IDN", "PartNumber", "MFGPartNumber", "MFGBrand", "Description",
				"BookPrice", "Level1Price", "Level2Price", "Level4Price", "Stock");
	}
}
