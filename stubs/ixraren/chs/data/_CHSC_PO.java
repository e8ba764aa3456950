/*
 * Stand-in for the host program's generated purchase-order row: the stored columns of CHSC_PO
 * (table CHSC_PO, keyed by DBID and POID). CHSC_PO adds the lines, attachments and order state.
 */
package ixraren.chs.data;

import ixraren.sql.DBObject;

import java.util.Date;

public class _CHSC_PO extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getPOID() { return getInt("POID"); }
	public String getPONumber() { return getString("PONumber"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getDistributorID() { return getString("DistributorID"); }
	public String getAccountNumber() { return getString("AccountNumber"); }
	public String getProject() { return getString("Project"); }
	public String getEndCustomerPONumber() { return getString("EndCustomerPONumber"); }
	public String getAgentQuote() { return getString("AgentQuote"); }
	public String getMFGQuote() { return getString("MFGQuote"); }
	public String getParentDBID() { return getString("ParentDBID"); }
	public int getParentID() { return getInt("ParentID"); }
	public int getParentType() { return getInt("ParentType"); }
	public String getCreateTerritoryID() { return getString("CreateTerritoryID"); }
	public String getCSRUserID() { return getString("CSRUserID"); }
	public String getQuoterUserID() { return getString("QuoterUserID"); }
	public String getDSTContactDBID() { return getString("DSTContactDBID"); }
	public long getDSTContactID() { return getLong("DSTContactID"); }
	public long getBSID() { return getLong("BSID"); }
	public int getOrderType() { return getInt("OrderType"); }
	public String getUpdateAction() { return getString("UpdateAction"); }
	public int getAction() { return getInt("Action"); }
	public int getRevision() { return getInt("Revision"); }
	public int getChangeCount() { return getInt("ChangeCount"); }
	public int getReleaseCount() { return getInt("ReleaseCount"); }
	public Date getEntryDate() { return getDate("EntryDate"); }
	public Date getDoNotShipBefore() { return getDate("DoNotShipBefore"); }
	public Date getRequiredOnSite() { return getDate("RequiredOnSite"); }
	public String getStamp() { return getString("Stamp"); }
	public String getRemarks() { return getString("Remarks"); }
	public String getPONotes() { return getString("PONotes"); }
	public String getShippingInstructions() { return getString("ShippingInstructions"); }
	public String getShipMark() { return getString("ShipMark"); }
	public String getShipCallAhead() { return getString("ShipCallAhead"); }
	public String getShipTogether() { return getString("ShipTogether"); }
	public String getFreightType() { return getString("FreightType"); }
	public String getFreightAccount() { return getString("FreightAccount"); }
	public String getFreightAllowed() { return getString("FreightAllowed"); }
	public String getLotPriceOrder() { return getString("LotPriceOrder"); }
	public String getSpecialization() { return getString("Specialization"); }
	public void setSpecialization(String str) { set("Specialization", str); }
	public String getTransmitted() { return getString("Transmitted"); }
	public void setTransmitted(String str) { set("Transmitted", str); }
	public boolean isHoldOrder() { return getBoolean("HoldOrder"); }
	public boolean isPartialRelease() { return getBoolean("PartialRelease"); }
	public boolean isLotOrder() { return getBoolean("LotOrder"); }
	public boolean isCommissioned() { return getBoolean("Commissioned"); }
	public boolean isBuy() { return getBoolean("Buy"); }
	public boolean isBuySell() { return getBoolean("BuySell"); }
	public boolean isBuyOfResell() { return getBoolean("BuyOfResell"); }

	public String getSoldName() { return getString("SoldName"); }
	public String getSoldLine1() { return getString("SoldLine1"); }
	public String getSoldLine2() { return getString("SoldLine2"); }
	public String getSoldCity() { return getString("SoldCity"); }
	public String getSoldState() { return getString("SoldState"); }
	public String getSoldZip() { return getString("SoldZip"); }
	public String getSoldCountry() { return getString("SoldCountry"); }
	public String getSoldCounty() { return getString("SoldCounty"); }
	public String getBillName() { return getString("BillName"); }
	public String getBillLine1() { return getString("BillLine1"); }
	public String getBillLine2() { return getString("BillLine2"); }
	public String getBillCity() { return getString("BillCity"); }
	public String getBillState() { return getString("BillState"); }
	public String getBillZip() { return getString("BillZip"); }
	public String getBillCountry() { return getString("BillCountry"); }
	public String getBillCounty() { return getString("BillCounty"); }
	public String getShipName() { return getString("ShipName"); }
	public String getShipCO() { return getString("ShipCO"); }
	public String getShipLine1() { return getString("ShipLine1"); }
	public String getShipLine2() { return getString("ShipLine2"); }
	public String getShipCity() { return getString("ShipCity"); }
	public String getShipState() { return getString("ShipState"); }
	public String getShipZip() { return getString("ShipZip"); }
	public String getShipCountry() { return getString("ShipCountry"); }
	public String getShipCounty() { return getString("ShipCounty"); }
	public String getAltWhenToUse() { return getString("AltWhenToUse"); }
	public String getAltName() { return getString("AltName"); }
	public String getAltCO() { return getString("AltCO"); }
	public String getAltLine1() { return getString("AltLine1"); }
	public String getAltLine2() { return getString("AltLine2"); }
	public String getAltCity() { return getString("AltCity"); }
	public String getAltState() { return getString("AltState"); }
	public String getAltZip() { return getString("AltZip"); }
	public String getAltCountry() { return getString("AltCountry"); }
	public String getAltCounty() { return getString("AltCounty"); }
}
