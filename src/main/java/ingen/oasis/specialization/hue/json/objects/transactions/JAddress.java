/*
 * Builds the address part of a transaction JSON. The type constructor tags the wrapped object with
 * an AddressType name. Repeated addEAddressItem calls fill one nested "Address" object. Each value
 * is first converted by its EAdress field and then written through the base class's setValueType.
 */
package ingen.oasis.specialization.hue.json.objects.transactions;

import ingen.oasis.specialization.hue.json.enums.EAdress;
import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;

import norian.json.JObject;

public class JAddress extends AComplexJObject
{
	public enum AddressTypes{SOLDTO,BILLTO,SHIPTO,AGENTWORKGROUP}
	AddressTypes at;
	
	public JAddress(){}
	public JAddress(JObject jaddress)
	{
		super(jaddress);
	}
	public JAddress(AddressTypes AT)
	{
		super(new JObject());
		// Stores the constant's name, so SHIPTO gives "AddressType":"SHIPTO".
		super.getJObject().set("AddressType", AT.name());
	}
	
	public void addEAddressItem(EAdress ea,Object oValue)
	{
		if(super.getJObject().getObjectForKey("Address")==null)
		{
			// The first item creates the nested object; later items are written into the one
			// already stored.
			JObject jAddress = new JObject();
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jAddress,ea.getName(),objVal);
			super.getJObject().set("Address", jAddress);
		}
		else
		{
			JObject jAddress = super.getJObject().getObjectForKey("Address");
			Object objVal = ea.getObjectValue(oValue);
			setValueType(jAddress,ea.getName(),objVal);
			super.getJObject().set("Address", jAddress);
		}
	}

	@Override
	public EJComplexObjects getJComplexObjectsType() 
	{
		return EJComplexObjects.ADDRESS;
	}

}
