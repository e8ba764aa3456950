/* Stand-in for the host program's parts list panel: the manufacturer parts lists in a table. */
package ixraren.chs.plu;

import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

public class PartsListPanel extends RecordTablePanel {
	public PartsListPanel() {
		super(RecordStore.rows(CHSC_MANUFACTURER_PARTS_LIST.class), "DBID", "IDN", "ManufacturerID", "Name", "Description",
				"Level1Label", "Level2Label", "Level4Label");
	}
}
