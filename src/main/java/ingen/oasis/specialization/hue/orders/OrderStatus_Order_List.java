/*
 * Holds one order's identifiers for status lookups: rep code, database ID, OASIS order number and
 * SAP order number, each with a getter and setter. The PO constructor fills the last three from
 * the PO's DB ID, PO number and end-customer PO number.
 */
package ingen.oasis.specialization.hue.orders;

import ixraren.chs.orders.CHSC_PO;

public class OrderStatus_Order_List
{
	String strRepCode;
	String strDBID;
	String strOasisOrderNumber;
	String strSapOrderNumber;

	public OrderStatus_Order_List(String strRepCode, String strDBID,
			String strOasisOrderNumber, String strSapOrderNumber)
	{
		this.strRepCode = strRepCode;
		this.strDBID = strDBID;
		this.strOasisOrderNumber = strOasisOrderNumber;
		this.strSapOrderNumber = strSapOrderNumber;
	}
	
	/**
	 * The rep code is not filled here and stays null until setRepCode is called.
	 */
	public OrderStatus_Order_List(CHSC_PO po)
	{
		this.strDBID = po.getDBID();
		this.strOasisOrderNumber = po.getPONumber();
		po.getSpecialization();
		this.strSapOrderNumber = po.getEndCustomerPONumber();
		
		
	}
	
	
	public String getRepCode()
	{
		return strRepCode;
	}
	
	public void setRepCode(String strRepCode)
	{
		this.strRepCode = strRepCode;
	}
	
	public String getDBID()
	{
		return strDBID;
	}
	
	public void setDBID(String strDBID)
	{
		this.strDBID = strDBID;
	}
	
	public String getOasisOrderNumber()
	{
		return strOasisOrderNumber;
	}
	
	public void setOasisOrderNumber(String strOasisOrderNumber)
	{
		this.strOasisOrderNumber = strOasisOrderNumber;
	}
	
	public String getSapOrderNumber()
	{
		return strSapOrderNumber;
	}
	
	public void setSapOrderNumber(String strSapOrderNumber)
	{
		this.strSapOrderNumber = strSapOrderNumber;
	}

}
