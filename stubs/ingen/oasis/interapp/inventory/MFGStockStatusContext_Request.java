/* Stand-in for the host program's stock status request line: a part of a manufacturer and the warehouse counts found for it. */
package ingen.oasis.interapp.inventory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MFGStockStatusContext_Request {
	/** One warehouse's count; bEstimated marks a count that is not a firm on-hand figure. */
	public record WarehouseCount(String strWarehouse, boolean bEstimated, int nCount) {
	}

	private final BigDecimal bdQuantity;
	private final String strType;
	private final String strManufacturerID;
	private final String strPartNumber;
	private final List<WarehouseCount> alCounts = new ArrayList<>();

	public MFGStockStatusContext_Request(BigDecimal bdQuantity, String strType, String strManufacturerID, String strPartNumber) {
		this.bdQuantity = bdQuantity;
		this.strType = strType;
		this.strManufacturerID = strManufacturerID;
		this.strPartNumber = strPartNumber;
	}

	public BigDecimal getQuantity() { return bdQuantity; }
	public String getType() { return strType; }
	public String getManufacturerID() { return strManufacturerID; }
	public String getPartNumber() { return strPartNumber; }
	public List<WarehouseCount> getWarehouseCounts() { return alCounts; }

	public void addWarehouseCount(String strWarehouse, boolean bEstimated, int nCount) {
		alCounts.add(new WarehouseCount(strWarehouse, bEstimated, nCount));
	}
}
