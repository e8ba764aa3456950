/* Stand-in for the host program's manufacturer editor: one manufacturer's values in a table; it is always the selection. */
package ingen.oasis.manufacturers.editor;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.DBObject;

import java.util.List;

public class ManufacturerEditor extends RecordTablePanel {
	private final CHSC_MANUFACTURERS mfg;

	public ManufacturerEditor(CHSC_MANUFACTURERS mfg) {
		super(List.of(mfg), mfg.getValues().keySet().toArray(new String[0]));
		this.mfg = mfg;
	}

	public CHSC_MANUFACTURERS getManufacturer() {
		return mfg;
	}

	@Override
	public DBObject[] getSelected() {
		return new DBObject[] { mfg };
	}
}
