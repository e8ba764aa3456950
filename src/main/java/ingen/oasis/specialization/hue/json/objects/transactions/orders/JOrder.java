/*
 * Wraps an order JSON shaped as {"Order":{"Headers":{...},"Lines":[...]}}. addJOrderHeaderObject
 * writes one EOrder field at a time into Headers, and addJOrderLine appends each line's object to
 * Lines; both create any missing Order, Headers or Lines node. On the read side,
 * getHeaderValueForKey picks a typed getter from the field's EJObjectType, and getJOrderLines
 * wraps each stored line in a JOrderLine.
 */
package ingen.oasis.specialization.hue.json.objects.transactions.orders;

import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;

import java.util.ArrayList;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.NString;

public class JOrder extends AComplexJObject
{
	public JOrder()
	{
		
	}
	public JOrder(JObject jorderjson)
	{
		super(jorderjson);
	}
	
	public void addJOrderHeaderObject(EOrder e,Object oValue)
	{
		// There are three cases: no Order node, an Order without Headers, or both present. Only
		// the last adds to existing headers, so repeated calls collect fields in one Headers
		// object.
		if(super.getJObject().getObjectForKey("Order")==null)
		{
			// With no Order yet, a new wrapped object is started before the Order node is added to
			// it.
			jobject = new JObject();
			JObject jo = new JObject();
			JObject jHeader = new JObject();
			Object objVal = e.getObjectValue(oValue);
			setValueType(jHeader, e.getName(), objVal);
			jo.set("Headers", jHeader);
			super.getJObject().set("Order", jo);
		}
		else
		{
			if(super.getJObject().getObjectForKey("Order").getObjectForKey("Headers")==null)
			{
				JObject jHeader = new JObject();
				Object objVal = e.getObjectValue(oValue);
				setValueType(jHeader, e.getName(), objVal);
				super.getJObject().getObjectForKey("Order").set("Headers", jHeader);
			}
			else
			{
				JObject jHeader = super.getJObject().getObjectForKey("Order").getObjectForKey("Headers");
				Object objVal = e.getObjectValue(oValue);
				setValueType(jHeader, e.getName(), objVal);
				super.getJObject().getObjectForKey("Order").set("Headers", jHeader);
			}
		}
		
	}
	
	public void addJOrderLine(JOrderLine jol)
	{
		// Makes sure there is a wrapped object before the Order lookup below.
		if(super.getJObject()==null)
		{
			jobject = new JObject();
		}
		
		// The first line creates Order and a one-element Lines array. Later lines are appended, so
		// Lines keeps the order in which lines were added.
		if(super.getJObject().getObjectForKey("Order")==null)
		{
			jobject = new JObject();
			JObject jo = new JObject();
			JArray ja = new JArray();
			ja.add(jol.getJObject());
			jo.set("Lines", ja);
			super.getJObject().set("Order", jo);
		}
		else
		{
			// An Order that already holds Headers but no Lines gets a new array here, and the
			// headers stay in place.
			if(super.getJObject().getObjectForKey("Order").getArrayForKey("Lines")==null)
			{
				JArray ja = new JArray();
				ja.add(jol.getJObject());
				super.getJObject().getObjectForKey("Order").set("Lines", ja);
			}
			else
			{
				super.getJObject().getObjectForKey("Order").getArrayForKey("Lines").add(jol.getJObject());
			}
		}
	}

	@Override
	public EJComplexObjects getJComplexObjectsType() 
	{
		return EJComplexObjects.ORDER;
	}
	
	public JObject getHeaderObject()
	{
		// Gives an empty object only when nothing is wrapped. A missing Order or Headers node
		// gives null, which getHeaderValueForKey returns as a null result.
		JObject jHeaders = new JObject();
		if(super.getJObject() != null)
		{
			JObject jOrder = super.getJObject().getObjectForKey("Order");
			jHeaders = jOrder!=null ? jOrder.getObjectForKey("Headers") : null;
		}
		return jHeaders;
	}
	
	public Object getHeaderValueForKey(EOrder e)
	{
		Object obj = null;
		
		JObject jHeader = getHeaderObject();
		if(jHeader==null) return null;
		// For example, DOCUMENT_DATE is DATE, so its stored string is parsed with
		// DateUtil.parseToDatabaseStandard, and a blank or missing string leaves null. FROM_PARTY
		// is COMPLEX and comes back as the raw JObject or JArray.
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
	
	/**
	 * Reads "Lines" from the Order object of the wrapped object. Returns an empty list when there is no
	 * wrapper, no Order or no Lines array, and skips entries for which getObject returns null.
	 */
	public ArrayList<JOrderLine> getJOrderLines()
	{
		ArrayList<JOrderLine> alLines = new ArrayList<>();
		if(super.getJObject()!=null)
		{
			JObject jOrder = super.getJObject().getObjectForKey("Order");
			JArray jLines = jOrder!=null ? jOrder.getArrayForKey("Lines") : null;
			if(jLines!=null)
			{
				if(jLines.getSize()>0)
				{
					for(int i=0;i<jLines.getSize();i++)
					{
						JObject jLine = jLines.getObject(i);
						if(jLine!=null)
						{
							// Each JOrderLine is built from the stored line object, in array
							// order.
							JOrderLine jOrderLine = new JOrderLine(jLine);
							alLines.add(jOrderLine);
						}
					}
				}
			}
		}
		return alLines;
	}
	
	
}
