package ingen.oasis.specialization.hue.quotes.client;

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
 * Axis SOAP (rpc/encoded) binding of the Quotes port: each operation is one Call to the endpoint,
 * with the quotes beans mapped by Axis's bean serializer.
 */
public class QuotesSoapBindingStub extends org.apache.axis.client.Stub implements Quotes_PortType {
	static final String NS = "urn:quotes.client.hue";
	private final HashMap<Class<?>, QName> hTypes = new HashMap<>();

	public QuotesSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
		TypeMapping tm = ((TypeMappingRegistry) super.service.getTypeMappingRegistry()).getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
		for (Class<?> c : new Class<?>[] { Identity.class, RFQ.class, RFQLine.class, Party.class, Contact.class, QuoteData.class, QuoteSubmitResponse.class, Quote.class, QuoteLine.class }) {
			QName q = new QName(NS, c.getSimpleName());
			tm.register(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
			hTypes.put(c, q);
		}
		for (Class<?> c : new Class<?>[] { String.class, Quote.class, RFQLine.class, Party.class, Contact.class, QuoteData.class, QuoteLine.class }) {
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

	public QuoteSubmitResponse create(Identity identity, RFQ rfq) throws RemoteException {
		return (QuoteSubmitResponse) invoke("create", QuoteSubmitResponse.class, "identity", Identity.class, identity, "rfq", RFQ.class, rfq);
	}

	public void submit(Identity identity, String quoteID, int dbid) throws RemoteException {
		invoke("submit", null, "identity", Identity.class, identity, "quoteID", String.class, quoteID, "dbid", int.class, dbid);
	}

	public QuoteSubmitResponse submit(Identity identity, RFQ rfq) throws RemoteException {
		return (QuoteSubmitResponse) invoke("submit", QuoteSubmitResponse.class, "identity", Identity.class, identity, "rfq", RFQ.class, rfq);
	}

	public Quote getQuteByAgentID(Identity identity, String agentID, int integerID) throws RemoteException {
		return (Quote) invoke("getQuteByAgentID", Quote.class, "identity", Identity.class, identity,
				"agentID", String.class, agentID, "integerID", int.class, integerID);
	}

	public Quote[] getQuotesByAgentID(Identity identity, String agentID, int integerID) throws RemoteException {
		return (Quote[]) invoke("getQuotesByAgentID", Quote[].class, "identity", Identity.class, identity,
				"agentID", String.class, agentID, "integerID", int.class, integerID);
	}

	public QuoteSubmitResponse addAttachment(Identity identify, String agentID, int procedure, String tagKey, String tagValue, byte[] attachment)
			throws RemoteException {
		return (QuoteSubmitResponse) invoke("addAttachment", QuoteSubmitResponse.class, "identify", Identity.class, identify,
				"agentID", String.class, agentID, "procedure", int.class, procedure, "tagKey", String.class, tagKey,
				"tagValue", String.class, tagValue, "attachment", byte[].class, attachment);
	}
}
