/*
 * Holds the data for one row of the add-selection table. Boolean flags let the table model tell
 * project rows and blank separator rows from part rows, and string fields hold the text for each
 * column. Project rows also keep their source quote JSON. Values are plain fields behind getters
 * and setters, except setQty, which turns several numeric or text types into display text.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.add.model;

import java.math.BigDecimal;

import norian.json.JObject;

public class ModelSelectionAddEntry   {
	
	boolean bSelected;
	/**
	 * Sequence ID read from the quote JSON for project rows; the add model stores -1 for part and
	 * blank rows.
	 */
	int nHUESeqID; 
	String strProjectName; 
	String strLHProjectID; 
	String strQty; 
	String strType; 
	String strMfg; 
	String strPart; 
	boolean bProjectLine;
	boolean bBlankLine;
	/**
	 * Source quote JSON; only project rows get one from the add model.
	 */
	JObject jQuote;

	public JObject getjQuote()	{
		return jQuote;
	}

	public boolean isSelected() {
		return bSelected;
		}

	public boolean isProjectLine() {
		return bProjectLine;
		}
 
	
	public boolean isBlankLine() {
		return bBlankLine;
		}

	public int getHUESeqID() {
		return nHUESeqID;
		}

	public String getProjectName() {
		return strProjectName;
		}

	public String getLHProjectID() {
		return strLHProjectID;
		}

	public String getQty() {
		return strQty;
		}

	public String getType() {
		return strType;
		}

	public String getMfg() {
		return strMfg;
		}

	public String getPart() {
		return strPart;
		}

	public void setjQuote(JObject jQuote)	{
		this.jQuote = jQuote;
	}

	public void setSelected(boolean b) {
		bSelected = b;
		}

	public void setProjectLine(boolean b) {
		bProjectLine = b;
	}

	public void setBlankLine(boolean b) {
		bBlankLine = b;
		}


	public void setHUESeqID(int HUESeqID) {
		nHUESeqID = HUESeqID; 
		}

	public void setProjectName(String str) {
		strProjectName = str; 
		}

	public void setLHProjectID(String str) {
		strLHProjectID = str; 
		}

	/**
	 * A BigDecimal is cut to its whole part by intValue, so 3.7 becomes "3"; a String is kept as
	 * given; null or any other type, such as a Long, becomes an empty string instead of throwing.
	 */
	public void setQty(Object oQty) {

		if(oQty instanceof BigDecimal)	{
			BigDecimal bdQty = (BigDecimal)oQty;
			strQty = String.valueOf(bdQty.intValue()); 
		}
		else if(oQty instanceof String) {
			strQty = (String)oQty; 
		}
		else if(oQty instanceof Integer) {
			strQty = String.valueOf(oQty); 
		}
		else {
			strQty = ""; 
		}

	}

	public void setType(String str) {
		strType = str; 
		}

	public void setMfg(String str) {
		strMfg = str; 
		}

	public void setPart(String str) {
		strPart = str; 
		}

}
