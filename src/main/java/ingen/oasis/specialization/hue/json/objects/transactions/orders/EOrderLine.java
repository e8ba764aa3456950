/*
 * Lists the fields of one order line. Each is keyed in JSON by the constant's own name and tied to
 * an EJObjectType that converts and builds its value. Price, rate and overage fields are
 * BIGDECIMAL, and counts and line ids are INTEGER. The rest, including PART_QUANTITY, are STRING.
 */
package ingen.oasis.specialization.hue.json.objects.transactions.orders;

import ingen.oasis.specialization.hue.json.enums.EJObjectType;
import ingen.oasis.specialization.hue.json.enums.IEFields;

import norian.json.JObject;

public enum EOrderLine implements IEFields
{
	ORDER_LINE_CODE,
	AGENT_LINE_UID,
	HUE_LINE_UID,
	QUANTITY,
	FIXTURE_TYPE,
	AGENT_MANUFACTURER_ID,
	CATALOG_NUMBER,//: (Part number)
	DESCRIPTION,
	NOTES,
	UNIT_QUANTITY_COUNT,
	PART_QUANTITY,
	RELEASE_QUANTITY,
	NET_PRICE,
	COMMISSION_RATE,
	OVERAGE,
	OVERAGE_SPLIT,
	SELL_PRICE,
	MFG_QUOTE_NUMBER,
	SHIP_FROM_WAREHOUSE_ID;
	
	@Override
	public String getName() 
	{
		return this.name();
	}

	@Override
	public EJObjectType getFieldType() 
	{
		switch(this)
		{
			case ORDER_LINE_CODE:return EJObjectType.STRING;
			case AGENT_LINE_UID:return EJObjectType.INTEGER;
			case HUE_LINE_UID:return EJObjectType.INTEGER;
			case QUANTITY:return EJObjectType.INTEGER;
			case FIXTURE_TYPE:return EJObjectType.STRING;
			case AGENT_MANUFACTURER_ID:return EJObjectType.STRING;
			case CATALOG_NUMBER:return EJObjectType.STRING;
			case DESCRIPTION:return EJObjectType.STRING;
			case NOTES:return EJObjectType.STRING;
			case UNIT_QUANTITY_COUNT:return EJObjectType.INTEGER;
			case PART_QUANTITY:return EJObjectType.STRING;
			case RELEASE_QUANTITY:return EJObjectType.INTEGER;
			case NET_PRICE:return EJObjectType.BIGDECIMAL;
			case COMMISSION_RATE:return EJObjectType.BIGDECIMAL;
			case OVERAGE:return EJObjectType.BIGDECIMAL;
			case OVERAGE_SPLIT:return EJObjectType.BIGDECIMAL;
			case SELL_PRICE:return EJObjectType.BIGDECIMAL;
			case MFG_QUOTE_NUMBER:return EJObjectType.STRING;
			case SHIP_FROM_WAREHOUSE_ID:return EJObjectType.STRING;
		}
		// Reached only for a constant with no case; each current constant has one.
		return null;
	}

	@Override
	public JObject getJObject(Object oValue) 
	{
		// Builds a one-field JObject through the field type, passing this constant and the value.
		return this.getFieldType().getJObject(this, oValue);
	}
	
	@Override
	public String getJSON(Object oValue) 
	{
		return this.getJObject(oValue).getJSON();
	}
	
	@Override
	public Object getObjectValue(Object oValue) 
	{
		// Conversion is chosen by field type, so a NET_PRICE value goes through the BIGDECIMAL
		// conversion.
		return this.getFieldType().getObjectValue(oValue);
	}


}
