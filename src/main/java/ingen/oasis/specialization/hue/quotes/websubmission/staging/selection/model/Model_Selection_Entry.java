/*
 * Holds one row of the selection table: an option header, a blank separator, or a part row tied to
 * a QUOTELINE, with its display strings, checkbox state and validation flags. Selection_model
 * builds these rows, toggles their selection and sets or clears the flags. The setters normalise
 * input, so quantity is always stored as a string and blank text fields become "".
 */
package ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model;

import ingen.oasis.quotes2.data.QUOTELINE;

import java.math.BigDecimal;

import norian.util.NString;

public class Model_Selection_Entry {
	  boolean bSelected;
	  String strQty, strType, strMfg, strPart;
	  boolean bOptionLine, bBlankLine;
	  String strOptionName;
	  boolean bWarning, bError, bInfo;
	  /**
	   * Selection_model.validateSelection clears these on every pass and sets them in pairs: Dup
	   * with info, Length with warning, Qty with error. bInvalidConfiguration is only ever cleared
	   * there.
	   */
	  boolean bInvalidType_Dup, bInvalidType_Length, bInvalidQty, bInvalidConfiguration;
	  QUOTELINE line;

	  public QUOTELINE getLine() { return line;}
	  public boolean isSelected() { return bSelected; }
	  public boolean isOptionLine() { return bOptionLine; }
	  public boolean isBlankLine() { return bBlankLine; }
	  public boolean isWarning() { return bWarning; }
	  public boolean isInfo() { return bInfo; }
	  public boolean isError() { return bError; }

	  public boolean isInvalidType_Dup() { return bInvalidType_Dup; }
	  public boolean isInvalidType_Length() { return bInvalidType_Length; }
	  public boolean isInvalidQty() { return bInvalidQty; }
	  public boolean isInvalidConfiguration() { return bInvalidConfiguration; }

	  public String getQty() { return strQty; }
	  public String getType() { return strType; }
	  public String getMfg() { return strMfg; }
	  public String getPart() { return strPart; }
	  public String getOptionName() { return strOptionName; }

	  public void setLine(QUOTELINE l) { line = l; }
	  public void setSelected(boolean b) { bSelected = b; }
	  public void setOptionLine(boolean b) { bOptionLine = b; }
	  public void setBlankLine(boolean b) { bBlankLine = b; }
	  public void setWarning(boolean b) { bWarning = b; }
	  public void setInfo(boolean b) { bInfo = b; }
	  public void setError(boolean b) { bError = b; }


	  public void setInvalidType_Dup(boolean b) { bInvalidType_Dup = b; }
	  public void setInvalidType_Length(boolean b) { bInvalidType_Length = b; }
	  public void setInvalidQty(boolean b) { bInvalidQty = b; }
	  public void setInvalidConfiguration(boolean b) { bInvalidConfiguration = b; }

	  /**
	   * A BigDecimal is truncated to its integer part, so 2.7 becomes "2" and 0.9 becomes "0". A
	   * String is kept as given unless NString.isBlank flags it, in which case it becomes "0".
	   * Null or any other type also gives "0".
	   */
	  public void setQty(Object oQty) {
	    if (oQty instanceof BigDecimal) {
	      BigDecimal bdQty = (BigDecimal) oQty;
	      strQty = String.valueOf(bdQty.intValue());
	    }
	    else if (oQty instanceof String) {
	      strQty = (String) oQty;
	      if (NString.isBlank(strQty)) {
	        strQty = "0";
	      }
	    }
	    else {
	      strQty = "0";
	    }
	  }

	  public void setType(String strType) { this.strType = setStringObject(strType); }
	  public void setMfg(String strMfg) { this.strMfg = setStringObject(strMfg); }
	  public void setPart(String strPart) { this.strPart = setStringObject(strPart); }
	  public void setOptionName(String strVal) { strOptionName = setStringObject(strVal); }
	  /**
	   * Whatever NString.isBlank flags is mapped to the empty string; any other value is returned
	   * unchanged.
	   */
	  public String setStringObject(String str) {
	    if (NString.isBlank(str)) {
	      return "";
	    }
	    return str;
	  }
}
