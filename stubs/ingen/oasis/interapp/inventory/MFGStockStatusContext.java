/* Stand-in for the host program's stock status context: the lines asked about, filled with warehouse counts by the inventory specializations. */
package ingen.oasis.interapp.inventory;

import ixraren.chs.UserContext;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MFGStockStatusContext {
	private final UserContext context;
	private final List<MFGStockStatusContext_Request> alRequests = new ArrayList<>();

	/** cmp is the window asking, which this stand-in does not need. */
	public MFGStockStatusContext(UserContext context, Component cmp) {
		this.context = context;
	}

	public UserContext getContext() {
		return context;
	}

	public List<MFGStockStatusContext_Request> getRequests() {
		return alRequests;
	}

	public MFGStockStatusContext_Request addRequest(BigDecimal bdQuantity, String strType, String strManufacturerID, String strPartNumber) {
		MFGStockStatusContext_Request r = new MFGStockStatusContext_Request(bdQuantity, strType, strManufacturerID, strPartNumber);
		alRequests.add(r);
		return r;
	}
}
