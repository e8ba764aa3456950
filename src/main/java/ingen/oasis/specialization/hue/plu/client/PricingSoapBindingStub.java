package ingen.oasis.specialization.hue.plu.client;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis SOAP (rpc/encoded) binding of the Pricing port: each operation is one Call to the endpoint,
 * with the plu beans mapped by Axis's bean serializer.
 */
public class PricingSoapBindingStub extends org.apache.axis.client.Stub implements Pricing_PortType {
	static final String NS = "urn:plu.client.hue";
	private final HashMap<Class<?>, QName> hTypes = new HashMap<>();

	public PricingSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
		TypeMapping tm = ((TypeMappingRegistry) super.service.getTypeMappingRegistry()).getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
		for (Class<?> c : new Class<?>[] { Identity.class, BasicItem.class, CustomerPrice.class }) {
			QName q = new QName(NS, c.getSimpleName());
			tm.register(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
			hTypes.put(c, q);
		}
		for (Class<?> c : new Class<?>[] { String.class, BasicItem.class }) {
			Class<?> ca = Array.newInstance(c, 0).getClass();
			QName q = new QName(NS, "ArrayOf" + c.getSimpleName());
			tm.register(ca, q, new ArraySerializerFactory(ca, q), new ArrayDeserializerFactory(c == String.class ? XMLType.XSD_STRING : hTypes.get(c)));
			hTypes.put(ca, q);
		}
	}

	/**
	 * Calls operation op with the parameters given as (name, class, value) triples and returns the
	 * result converted to ret (null for a void operation).
	 */
	private Object invoke(String op, Class<?> ret, Object... params) throws RemoteException {
		Call call;
		try {
			call = super._createCall();
		}
		catch (ServiceException e) {
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(NS, op));
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("");
		call.setEncodingStyle(Constants.URI_SOAP11_ENC);
		if (cachedUsername != null) call.setUsername(cachedUsername);
		if (cachedPassword != null) call.setPassword(cachedPassword);
		if (cachedTimeout != null) call.setTimeout(cachedTimeout);
		if (cachedPortName != null) call.setPortName(cachedPortName);
		Object[] aoArgs = new Object[params.length / 3];
		for (int n = 0; n < aoArgs.length; n++) {
			call.addParameter((String) params[3 * n], xmlType((Class<?>) params[3 * n + 1]), (Class<?>) params[3 * n + 1], ParameterMode.IN);
			aoArgs[n] = params[3 * n + 2];
		}
		if (ret == null)
			call.setReturnType(XMLType.AXIS_VOID);
		else
			call.setReturnType(xmlType(ret), ret);
		Object oResult = call.invoke(aoArgs);
		if (oResult instanceof RemoteException)
			throw (RemoteException) oResult;
		extractAttachments(call);
		return ret == null || oResult == null || ret.isInstance(oResult) ? oResult : JavaUtils.convert(oResult, ret);
	}

	private QName xmlType(Class<?> c) {
		QName q = hTypes.get(c);
		return q != null ? q : c == int.class ? XMLType.XSD_INT : c == byte[].class ? XMLType.XSD_BASE64 : XMLType.XSD_STRING;
	}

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
