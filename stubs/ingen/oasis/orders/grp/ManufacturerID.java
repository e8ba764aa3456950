/* Stand-in for the host program's order report field "Manufacturer ID": the manufacturer of a row, line or PO. */
package ingen.oasis.orders.grp;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;

public class ManufacturerID {

	public String getName() {
		return "ManufacturerID";
	}

	/** The manufacturer ID of a transaction row, PO line or PO; null for anything else. */
	public Object getValue(UserContext context, Object object) throws Exception {
		if (object instanceof ITransactionSetRow) return ((ITransactionSetRow) object).getManufacturerID();
		if (object instanceof CHSC_POLINE) return ((CHSC_POLINE) object).getManufacturerID();
		if (object instanceof _CHSC_PO) return ((_CHSC_PO) object).getManufacturerID();
		return null;
	}
}
