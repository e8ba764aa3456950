/*
 * Holds one display row of four text values, Qty, Type, Mfg and Part, and normalizes each value as
 * it is set. Blank text becomes an empty string, and a quantity that is blank or of an unhandled
 * type becomes "0".
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.viewer.model;

import java.math.BigDecimal;

import norian.util.NString;

public class Model_Viewer_Entry
{
  
  String strQty;
  String strType;
  String strMfg;
  String strPart;
  
  public String getQty()
  {
    return(strQty);
  }
  
  public String getType()
  {
    return(strType);
  }
  
  public String getMfg()
  {
    return(strMfg);
  }
  
  public String getPart()
  {
    return(strPart);
  }
  
  public void setQty(Object oQty)
  {
    if (oQty instanceof BigDecimal)
    {
      BigDecimal bdQty = (BigDecimal) oQty;
      // intValue drops any fraction, so a BigDecimal of 2.7 is stored as "2".
      strQty = String.valueOf(bdQty.intValue());
    }
    else if (oQty instanceof String)
    {
      strQty = (String)oQty;;
      if(NString.isBlank(strQty)){
    	  strQty = "0";
      }
    }else if(oQty instanceof Integer){
      int nQty = (Integer)oQty;
      strQty = String.valueOf(nQty);
      if(NString.isBlank(strQty)){
    	  strQty = "0";
      }
    }
    else{
    	// Reached for null and for any type other than BigDecimal, String or Integer, such as a
    	// Long.
    	strQty = "0";
    }
    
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
  
  public String setStringObject(String str){
    if (NString.isBlank(str))
    {
      return("");
    }
    return(str);
  }
}
