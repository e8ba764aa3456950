/*
 * Wraps a party JSON with a PartyType name at the top level and the party's fields in a nested
 * "Party" object. addEPartyItem converts each value through its EParty field and adds it to that
 * object, creating the object on the first call. getPartyObject and getValueForKey read the fields
 * back by field type.
 */
package ingen.oasis.specialization.hue.json.objects.transactions;

import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.enums.EParty;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.NString;

public class JParty extends AComplexJObject
{
	public enum PartyTypes 
	{
		FROM_PARTY,
		TO_PARTY,
		SPECIFIER,
		SOLD_TO,
		SHIP_TO,
		BILL_TO,
		ALTERNATE_SHIP_TO
	}
	
	PartyTypes at;
	
	public JParty()
	{
		
	}
	
	public JParty(JObject jparty)
	{
		super(jparty);
	}
	
	public JParty(PartyTypes AT)
	{
		super(new JObject());
		// Tags the object with the constant's name, for example "PartyType":"BILL_TO"; the Party
		// fields are added later.
		super.getJObject().set("PartyType", AT.name());
	}
	
	public void addEPartyItem(EParty ea,Object oValue)
	{
		// The first item creates the nested object; later items are written into the existing one.
		if(super.getJObject().getObjectForKey("Party")==null)
		{
			JObject jParty = new JObject();
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jParty,ea.getName(),objVal);
			super.getJObject().set("Party", jParty);
		}
		else
		{
			JObject jParty = super.getJObject().getObjectForKey("Party");
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jParty,ea.getName(),objVal);
			super.getJObject().set("Party", jParty);
		}
		
	}

	@Override
	public EJComplexObjects getJComplexObjectsType() 
	{
		return EJComplexObjects.PARTY;
	}

	
	public JObject getPartyObject()
	{
		JObject jHeaders = new JObject();
		// Gives an empty object only when nothing is wrapped. A wrapped object without "Party"
		// yields null.
		if(super.getJObject() != null)
		{
			jHeaders = super.getJObject().getObjectForKey("Party");
		}
		return jHeaders;
	}
	
	public Object getValueForKey(EParty e)
	{
		Object obj = null;
		
		JObject jHeader = getPartyObject();
		if(jHeader == null)
		{
			return obj;
		}
		// The field's EJObjectType picks the getter. DOLLARAMOUNT and PERCENTAGE are read as
		// BigDecimal like BIGDECIMAL. A blank DATE string stays null rather than being parsed.
		switch(e.getFieldType())
		{
			case ADDRESS:obj=jHeader.getObjectForKey(e.getName());break;	
			case ARRAY:obj=jHeader.getArrayForKey(e.getName());break;
			case BIGDECIMAL:obj=jHeader.getBigDecimalForKey(e.getName());break;
			case COMPLEX:
			{
				JValue val = jHeader.getForKey(e.getName());
				if(val!=null)
				{
					if(val instanceof JObject)
					{
						JObject jcomplex = (JObject) val;
						obj = jcomplex;
					}
					else
					{
						if(val instanceof JArray)
						{
							JArray jArray = (JArray) val;
							obj = jArray;
						}
					}
				}
				
			}break;
			case DATE:
			{
				String strDate = jHeader.getStringForKey(e.getName());
				if(!NString.blank(strDate))
				{
					obj = DateUtil.parseToDatabaseStandard(strDate);
				}	
			}break;
			case DOLLARAMOUNT:obj=jHeader.getBigDecimalForKey(e.getName());break;
			case INTEGER:obj=jHeader.getIntegerForKey(e.getName());break;
			case PERCENTAGE:obj=jHeader.getBigDecimalForKey(e.getName());break;
			case STRING:obj=jHeader.getStringForKey(e.getName());break;
		}
		return obj;
	}
	
}
