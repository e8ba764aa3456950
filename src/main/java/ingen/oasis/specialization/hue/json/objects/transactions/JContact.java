/*
 * Wraps a contact JSON whose fields live in a nested "Contact" object. addEContactItem converts
 * each value through its EContact field and writes it into that object, creating the object on
 * first use. getValueForKey reads a field back, picking the typed getter from the field's
 * EJObjectType.
 */
package ingen.oasis.specialization.hue.json.objects.transactions;

import ingen.oasis.specialization.hue.json.enums.EContact;
import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.NString;

public class JContact extends AComplexJObject
{
	/**
	 * Starts from an empty object so addEContactItem can run without an input JSON.
	 */
	public JContact(){super(new JObject());}
	public JContact(JObject jcontact)
	{
		super(jcontact);
	}
	
	
	public void addEContactItem(EContact ea,Object oValue)
	{
		if(super.getJObject().getObjectForKey("Contact")==null)
		{
			JObject jContact = new JObject();
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jContact,ea.getName(),objVal);
			super.getJObject().set("Contact", jContact);
		}
		else
		{
			JObject jContact = super.getJObject().getObjectForKey("Contact");
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jContact,ea.getName(),objVal);
			super.getJObject().set("Contact", jContact);
		}
	}

	@Override
	public EJComplexObjects getJComplexObjectsType() 
	{
		return EJComplexObjects.CONTACT;
	}
	
	public JObject getContactObject()
	{
		JObject jHeaders = new JObject();
		// An empty object comes back only when nothing is wrapped. A wrapped object without a
		// "Contact" key gives null, which getValueForKey returns as a null result.
		if(super.getJObject() != null)
		{
			jHeaders = super.getJObject().getObjectForKey("Contact");
		}
		return jHeaders;
	}
	
	public Object getValueForKey(EContact e)
	{
		Object obj = null;
		
		JObject jHeader = getContactObject();
		if(jHeader==null) return null;
		// Each field type selects its getter under the same name: a STRING field is read with
		// getStringForKey, an INTEGER field with getIntegerForKey, and DOLLARAMOUNT and PERCENTAGE
		// as BigDecimal.
		switch(e.getFieldType())
		{
			case ADDRESS:obj=jHeader.getObjectForKey(e.getName());break;	
			case ARRAY:obj=jHeader.getArrayForKey(e.getName());break;
			case BIGDECIMAL:obj=jHeader.getBigDecimalForKey(e.getName());break;
			// Returns the raw JObject or JArray; any other kind of value under the key gives null.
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
			// A missing or blank date string leaves the result null instead of being handed to the
			// parser.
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
