/*
 * Holds the data for one row of the update-selection table. Flags mark project rows and blank
 * separators, and string fields hold the column text. Each row also keeps both the QUOTE object
 * and its JSON form, so selected rows can be acted on directly. setQty turns a BigDecimal, String
 * or Integer quantity into display text.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.update.model;

import ingen.oasis.quotes2.data.QUOTE;

import java.math.BigDecimal;

import norian.json.JObject;

public class ModelSelectionUpdateEntry   {
	
	boolean bSelected; 
	String strProjectName; 
	/**
	 * Quote ID as text, shared by a project row and its part rows; empty for blank rows.
	 */
	String strProjectID;
	String strQty;
	String strType;
	String strMfg; 
	String strPart; 
	boolean bProjectLine;
	boolean bBlankLine;
	/**
	 * Quote this row belongs to; the update model leaves it null on blank rows.
	 */
	QUOTE quote;
	JObject jQuote;

	public QUOTE getQuote()	{
		return quote;
	}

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

	public String getProjectName() {
		return strProjectName;
		}

	public String getProjectID() {
		return strProjectID;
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
	

	public void setQuote(QUOTE q)	{
		quote = q;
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

	public void setProjectName(String str) {
		strProjectName = str; 
		}

	public void setProjectID(String str) {
		strProjectID = str; 
		}

	/**
	 * A BigDecimal loses its fraction through intValue, so 2.9 shows as "2"; null or an unlisted
	 * type such as Long gives an empty string.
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
