/*
 * Holds one row of the selection table: a quote line with its display text, an option heading, or
 * a blank separator, plus the validation flags that Selection_model sets. The text setters turn
 * blank input into "" and setQty turns any quantity into whole-number text. This lets validation
 * compare strings directly.
 */
package ingen.oasis.specialization.hue.quotes.lst.send.selection.model;

import ingen.oasis.quotes2.data.QUOTELINE;

import java.math.BigDecimal;

import norian.util.NString;

public class Model_Selection_Entry
{
	/**
	 * Row kind and checkbox state; only part rows are given a QUOTELINE by Selection_model, while
	 * option and blank rows get null.
	 */
	boolean bSelected, bOptionLine, bBlankLine;
	
	/**
	 * Severity flags, reset and recomputed on every validateSelection pass; getValueAt colours
	 * cells by them.
	 */
	boolean bWarning, bError;
	
	boolean bInfo, bInvalidType_Dup;
	
	/**
	 * Specific causes behind the severity flags; getValueAt chooses the coloured cell per column
	 * from these.
	 */
	boolean bInvalidType_Length, bInvalidQty, bInvalidConfiguration;
	
	String strQty, strType, strMfg, strPart;
	String strComplete, strOptionName;
	
	QUOTELINE line;
	
	public Model_Selection_Entry()
	{
	}
	
	public QUOTELINE getLine()
	{
		return line;
	}
	
	public boolean isSelected()
	{
		return bSelected;
	}
	
	public boolean isOptionLine()
	{
		return bOptionLine;
	}
	
	public boolean isBlankLine()
	{
		return bBlankLine;
	}
	
	public boolean isWarning()
	{
		return bWarning;
	}
	
	public boolean isInfo()
	{
		return bInfo;
	}
	
	public boolean isError()
	{
		return bError;
	}
	
	public boolean isInvalidType_Dup()
	{
		return bInvalidType_Dup;
	}
	
	public boolean isInvalidType_Length()
	{
		return bInvalidType_Length;
	}
	
	public boolean isInvalidQty()
	{
		return bInvalidQty;
	}
	
	public boolean isInvalidConfiguration()
	{
		return bInvalidConfiguration;
	}
	
	public String getQty()
	{
		return strQty;
	}
	
	public String getType()
	{
		return strType;
	}
	
	public String getMfg()
	{
		return strMfg;
	}
	
	public String getPart()
	{
		return strPart;
	}
	
	public String getComplete()
	{
		return strComplete;
	}
	
	public String getOptionName()
	{
		return strOptionName;
	}
	
	public void setLine(QUOTELINE l)
	{
		line = l;
	}
	
	public void setSelected(boolean b)
	{
		bSelected = b;
	}
	
	public void setOptionLine(boolean b)
	{
		bOptionLine = b;
	}
	
	public void setBlankLine(boolean b)
	{
		bBlankLine = b;
	}
	
	public void setWarning(boolean b)
	{
		bWarning = b;
	}
	
	public void setInfo(boolean b)
	{
		bInfo = b;
	}
	
	public void setError(boolean b)
	{
		bError = b;
	}
	
	public void setInvalidType_Dup(boolean b)
	{
		bInvalidType_Dup = b;
	}
	
	public void setInvalidType_Length(boolean b)
	{
		bInvalidType_Length = b;
	}
	
	public void setInvalidQty(boolean b)
	{
		bInvalidQty = b;
	}
	
	public void setInvalidConfiguration(boolean b)
	{
		bInvalidConfiguration = b;
	}
	
	public void setQty(Object oQty)
	{
		// A BigDecimal is truncated by intValue, so 2.7 becomes "2" and 0.5 becomes "0", which
		// validation then flags as an invalid quantity.
		if (oQty instanceof BigDecimal)
		{
			BigDecimal bdQty = (BigDecimal) oQty;
			strQty = String.valueOf(bdQty.intValue());
		}            
		else if (oQty instanceof String)
		{
			strQty = (String) oQty;
			if (NString.isBlank(strQty))
				strQty = "0";
		}            
		else
			strQty = "0";
	}
	
	public void setType(String strType)
	{
		this.strType = setStringObject(strType);
	}
	
	public void setMfg(String strMfg)
	{
		this.strMfg = setStringObject(strMfg);
	}
	
	public void setPart(String strPart)
	{
		this.strPart = setStringObject(strPart);
	}
	
	public void setComplete(String strVal)
	{
		strComplete = setStringObject(strVal);
	}
	
	public void setOptionName(String strVal)
	{
		strOptionName = setStringObject(strVal);
	}
	
	/**
	 * Returns "" for any input NString.isBlank accepts, and otherwise the input unchanged.
	 */
	public String setStringObject(String str)
	{
		if (NString.isBlank(str))
			return "";
		
		return str;
	}
}
