/*
 * Typed client for the Pricing port. Each method forwards its arguments to SoapBindingStub.invoke
 * as (name, class, value) triples and casts the result to its declared return type. Operations are
 * named in the urn:plu.client.hue namespace, and the triple names become the wire parameter names.
 */
package ingen.oasis.specialization.hue.plu.client;

import ingen.oasis.specialization.hue.supervisor.client.SoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Axis SOAP (rpc/encoded) binding of the Pricing port: each operation is one Call to the endpoint,
 * with the plu beans mapped by Axis's bean serializer.
 */
public class PricingSoapBindingStub extends SoapBindingStub implements Pricing_PortType {
	public PricingSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// Registers Identity, BasicItem and CustomerPrice as beans, plus ArrayOfString and
		// ArrayOfBasicItem. That lets String[] arguments and BasicItem[] results map to those
		// array types instead of falling back to xsd:string.
		super(endpointURL, service, "urn:plu.client.hue", new Class<?>[] { Identity.class, BasicItem.class, CustomerPrice.class },
				new Class<?>[] { String.class, BasicItem.class });
	}

	/**
	 * Nine values make three parameters: id, currencyCodes and searchString. The result comes back
	 * as a String array.
	 */
	public String[] getMatching(Identity id, String[] currencyCodes, String searchString) throws RemoteException {
		return (String[]) invoke("getMatching", String[].class, "id", Identity.class, id,
				"currencyCodes", String[].class, currencyCodes, "searchString", String.class, searchString);
	}

	public BasicItem[] getItemHistory(Identity id, String[] lang, String itemNumber) throws RemoteException {
		return (BasicItem[]) invoke("getItemHistory", BasicItem[].class, "id", Identity.class, id,
				"lang", String[].class, lang, "itemNumber", String.class, itemNumber);
	}

	public CustomerPrice getCustomerPrice(Identity id, String[] currCode, String customer, String itemNumber) throws RemoteException {
		return (CustomerPrice) invoke("getCustomerPrice", CustomerPrice.class, "id", Identity.class, id,
				"currCode", String[].class, currCode, "customer", String.class, customer, "itemNumber", String.class, itemNumber);
	}

	public BasicItem getByMaterialNumber(Identity id, String[] currCode, String itemNumber) throws RemoteException {
		return (BasicItem) invoke("getByMaterialNumber", BasicItem.class, "id", Identity.class, id,
				"currCode", String[].class, currCode, "itemNumber", String.class, itemNumber);
	}

	public BasicItem getItem(Identity id, String[] languageCode, String code) throws RemoteException {
		return (BasicItem) invoke("getItem", BasicItem.class, "id", Identity.class, id,
				"languageCode", String[].class, languageCode, "code", String.class, code);
	}
}
