/* Stand-in for the host program's manufacturer list panel: the manufacturers in a table. */
package ingen.oasis.manufacturers;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

public class ManufacturerListPanel extends RecordTablePanel {
	public ManufacturerListPanel() {
		super(RecordStore.rows(CHSC_MANUFACTURERS.class), "ManufacturerID", "DisplayID", "ManufacturerName", "ParentCompany",
				"SpecializationModule", "Specialization");
	}
}
