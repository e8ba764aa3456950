/* Stand-in for the host program's o2o document line: what every document line carries. */
package ingen.oasis.o2o;

import java.math.BigDecimal;

public interface IDocumentLine {
	BigDecimal getQuantity();
	void setQuantity(BigDecimal bd);
	BigDecimal getMyLineUID();
	void setMyLineUID(BigDecimal bd);
	BigDecimal getYourLineUID();
	void setYourLineUID(BigDecimal bd);
	String getFixtureType();
	void setFixtureType(String str);
	String getMyManufacturerID();
	void setMyManufacturerID(String str);
	String getCatalogNumber();
	void setCatalogNumber(String str);
	String getDescription();
	void setDescription(String str);
	String getNotes();
	void setNotes(String str);
	String getPartQuantity();
	void setPartQuantity(String str);
	BigDecimal getNetPrice();
	void setNetPrice(BigDecimal bd);
	BigDecimal getSellPrice();
	void setSellPrice(BigDecimal bd);
}
