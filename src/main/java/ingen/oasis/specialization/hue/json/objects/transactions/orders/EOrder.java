/*
 * Lists the header fields of an order and maps each to the EJObjectType that governs how its value
 * is converted and read. A field's JSON key is the constant's own name, and conversion and
 * single-field JSON building are handed to that field type. JOrder.addJOrderHeaderObject uses
 * getName and getObjectValue to write a header entry. JOrder.getHeaderValueForKey uses
 * getFieldType to choose how to read it back.
 */
package ingen.oasis.specialization.hue.json.objects.transactions.orders;

import ingen.oasis.specialization.hue.json.enums.EJObjectType;
import ingen.oasis.specialization.hue.json.enums.IEFields;

import norian.json.JObject;

public enum EOrder implements IEFields
{
	DOCUMENT_DATE,
	FROM_PARTY,
	TO_PARTY,
	AGENT_QUOTE_DBID,
	AGENT_QUOTE_ID,
	HUE_QUOTE_DBID,
	HUE_QUOTE_ID,
	AGENCY_QUOTE_NUMBER,
	MFG_QUOTE_NUMBER,
	OSNUMBER,
	PROJECTNAME,
	PROJECTNAME_ALIAS,
	LOCATION_CITY,
	LOCATION_STATE,
	SPECIFIERS,
	AGENT_PODBID,
	AGENT_POID,
	HUE_PODBID,
	HUE_POID,
	PONUMBER,
	CONTRACTOR_PONUMBER,
	CONTRACTOR_FULLNAME,
	CONTRACTOR_PARTNER_NUMBER,
	CONTRACTOR_CONTACT,
	CONTRACTOR_CONTACT_EMAIL,
	SOLD_TO_PARTY,
	SHIP_TO_PARTY,
	BILL_TO_PARTY,
	ALTERNATE_WHENTOUSE,
	ALTERNATE_SHIP_TO_PARTY,
	STAMP,
	MARKINGS,
	CALL_AHEAD,
	FREIGHT_TYPE,
	FREIGHT_ACCOUNT,
	ENTRY_DATE,
	DO_NOT_SHIP_BEFORE,
	REQUIRED_ONSITE,
	LOT_PRICED_ORDER,
	SHIP_TOGETHER,
	FREIGHT_ALLOWED,
	REMARKS,
	NOTES,
	SHIPPING_INSTRUCTIONS,
	TERMS,
	ORDER_DATA,
	REPRESENTATIVEID,
	SUBMITTYPE;
	
	@Override
	public String getName() 
	{
		// The key is exactly the constant name, so renaming a constant changes the JSON key it
		// reads and writes; PONUMBER, for example, is stored under "PONUMBER".
		return this.name();
	}

	@Override
	public JObject getJObject(Object oValue) 
	{
		// Delegates to the field type, passing this constant along with the value.
		return this.getFieldType().getJObject(this, oValue);
	}
	
	@Override
	public EJObjectType getFieldType() 
	{
		// Party, specifier, alias and order-data fields are COMPLEX, so reads return the stored
		// JObject or JArray. The four dates are DATE. The quote and PO ids and the representative
		// id are INTEGER, while the matching DBID fields are STRING.
		switch(this)
		{
			case DOCUMENT_DATE:return EJObjectType.DATE;
			case FROM_PARTY:return EJObjectType.COMPLEX;
			case TO_PARTY:return EJObjectType.COMPLEX;
			case AGENT_QUOTE_DBID:return EJObjectType.STRING;
			case AGENT_QUOTE_ID:return EJObjectType.INTEGER;
			case HUE_QUOTE_DBID:return EJObjectType.STRING;
			case HUE_QUOTE_ID:return EJObjectType.INTEGER;
			case AGENCY_QUOTE_NUMBER:return EJObjectType.STRING;
			case MFG_QUOTE_NUMBER:return EJObjectType.STRING;
			case OSNUMBER:return EJObjectType.STRING;
			case PROJECTNAME:return EJObjectType.STRING;
			case PROJECTNAME_ALIAS:return EJObjectType.COMPLEX;
			case LOCATION_CITY:return EJObjectType.STRING;
			case LOCATION_STATE:return EJObjectType.STRING;
			case SPECIFIERS:return EJObjectType.COMPLEX;
			case AGENT_PODBID:return EJObjectType.STRING;
			case AGENT_POID:return EJObjectType.INTEGER;
			case HUE_PODBID:return EJObjectType.STRING;
			case HUE_POID:return EJObjectType.INTEGER;
			case PONUMBER:return EJObjectType.STRING;
			case CONTRACTOR_PONUMBER:return EJObjectType.STRING;
			case CONTRACTOR_FULLNAME:return EJObjectType.STRING;
			case CONTRACTOR_PARTNER_NUMBER:return EJObjectType.STRING;
			case CONTRACTOR_CONTACT:return EJObjectType.STRING;
			case CONTRACTOR_CONTACT_EMAIL:return EJObjectType.STRING;
			case SOLD_TO_PARTY:return EJObjectType.COMPLEX;
			case SHIP_TO_PARTY:return EJObjectType.COMPLEX;
			case BILL_TO_PARTY:return EJObjectType.COMPLEX;
			case ALTERNATE_WHENTOUSE:return EJObjectType.STRING;
			case ALTERNATE_SHIP_TO_PARTY:return EJObjectType.COMPLEX;
			case STAMP:return EJObjectType.STRING;
			case MARKINGS:return EJObjectType.STRING;
			case CALL_AHEAD:return EJObjectType.STRING;
			case FREIGHT_TYPE:return EJObjectType.STRING;
			case FREIGHT_ACCOUNT:return EJObjectType.STRING;
			case ENTRY_DATE:return EJObjectType.DATE;
			case DO_NOT_SHIP_BEFORE:return EJObjectType.DATE;
			case REQUIRED_ONSITE:return EJObjectType.DATE;
			case LOT_PRICED_ORDER:return EJObjectType.STRING;
			case SHIP_TOGETHER:return EJObjectType.STRING;
			case FREIGHT_ALLOWED:return EJObjectType.STRING;
			case REMARKS:return EJObjectType.STRING;
			case NOTES:return EJObjectType.STRING;
			case SHIPPING_INSTRUCTIONS:return EJObjectType.STRING;
			case TERMS:return EJObjectType.STRING;
			case ORDER_DATA:return EJObjectType.COMPLEX;
			case REPRESENTATIVEID:return EJObjectType.INTEGER;
			case SUBMITTYPE:return EJObjectType.STRING;
		}
		// Every constant has a case above, so this is reached only if a constant is added without
		// one.
		return null;
	}
	
	@Override
	public String getJSON(Object oValue) 
	{
		return this.getJObject(oValue).getJSON();
	}

	@Override
	public Object getObjectValue(Object oValue) 
	{
		// Converts a raw value into the form its field type stores, before JOrder writes it.
		return this.getFieldType().getObjectValue(oValue);
	}
	
	

}
