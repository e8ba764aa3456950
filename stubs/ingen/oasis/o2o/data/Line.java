/* Part of the host program stand-in for o2o documents: the values every document line carries. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IDocumentLine;

import java.math.BigDecimal;

public abstract class Line extends Element implements IDocumentLine {
	public BigDecimal getQuantity() { return bd("Quantity"); }
	public void setQuantity(BigDecimal bd) { set("Quantity", bd); }
	public BigDecimal getMyLineUID() { return bd("MyLineUID"); }
	public void setMyLineUID(BigDecimal bd) { set("MyLineUID", bd); }
	public BigDecimal getYourLineUID() { return bd("YourLineUID"); }
	public void setYourLineUID(BigDecimal bd) { set("YourLineUID", bd); }
	public String getFixtureType() { return str("FixtureType"); }
	public void setFixtureType(String str) { set("FixtureType", str); }
	public String getMyManufacturerID() { return str("MyManufacturerID"); }
	public void setMyManufacturerID(String str) { set("MyManufacturerID", str); }
	public String getCatalogNumber() { return str("CatalogNumber"); }
	public void setCatalogNumber(String str) { set("CatalogNumber", str); }
	public String getDescription() { return str("Description"); }
	public void setDescription(String str) { set("Description", str); }
	public String getNotes() { return str("Notes"); }
	public void setNotes(String str) { set("Notes", str); }
	public String getPartQuantity() { return str("PartQuantity"); }
	public void setPartQuantity(String str) { set("PartQuantity", str); }
	public BigDecimal getNetPrice() { return bd("NetPrice"); }
	public void setNetPrice(BigDecimal bd) { set("NetPrice", bd); }
	public BigDecimal getSellPrice() { return bd("SellPrice"); }
	public void setSellPrice(BigDecimal bd) { set("SellPrice", bd); }
}
