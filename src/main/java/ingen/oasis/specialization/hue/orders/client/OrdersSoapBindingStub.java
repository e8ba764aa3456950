package ingen.oasis.specialization.hue.orders.client;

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
 * Axis SOAP (rpc/encoded) binding of the Orders port: each operation is one Call to the endpoint,
 * with the order beans mapped by Axis's bean serializer.
 */
public class OrdersSoapBindingStub extends org.apache.axis.client.Stub implements Orders_PortType {
	static final String NS = "urn:orders.client.hue";
	private final HashMap<Class<?>, QName> hTypes = new HashMap<>();

	public OrdersSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
		TypeMapping tm = ((TypeMappingRegistry) super.service.getTypeMappingRegistry()).getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
		for (Class<?> c : new Class<?>[] { Identity.class, NewOrder.class, ChangeOrder.class, RMA.class, OrderLine.class, ChangeOrderLine.class,
				OrderData.class, Party.class, Contact.class, OrderSubmitResponse.class, OrderStatus.class, OrderStatusLine.class, OrderStatusShipment.class }) {
			QName q = new QName(NS, c.getSimpleName());
			tm.register(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
			hTypes.put(c, q);
		}
		for (Class<?> c : new Class<?>[] { String.class, OrderStatus.class, OrderLine.class, ChangeOrderLine.class, OrderData.class, Party.class,
				Contact.class, OrderStatusLine.class, OrderStatusShipment.class }) {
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

	public OrderSubmitResponse create(Identity credentials, RMA order) throws RemoteException {
		return (OrderSubmitResponse) invoke("create", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", RMA.class, order);
	}

	public OrderSubmitResponse create(Identity credentials, NewOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("create", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", NewOrder.class, order);
	}

	public OrderSubmitResponse update(Identity credentials, ChangeOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("update", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", ChangeOrder.class, order);
	}

	public OrderSubmitResponse submit(Identity credentials, String poNum, int poIndex) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials,
				"poNum", String.class, poNum, "poIndex", int.class, poIndex);
	}

	public OrderSubmitResponse submit(Identity credentials, RMA order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", RMA.class, order);
	}

	public OrderSubmitResponse submit(Identity credentials, ChangeOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", ChangeOrder.class, order);
	}

	public OrderSubmitResponse submit(Identity credentials, NewOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", NewOrder.class, order);
	}

	public OrderStatus getOrderStatusByAgentPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus) invoke("getOrderStatusByAgentPO", OrderStatus.class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}

	public OrderStatus[] getOrderStatusByCustomerPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus[]) invoke("getOrderStatusByCustomerPO", OrderStatus[].class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}

	public int getOrderStatusUpdateCount(Identity credentials) throws RemoteException {
		return (Integer) invoke("getOrderStatusUpdateCount", int.class, "credentials", Identity.class, credentials);
	}

	public OrderStatus getNextOrderStatusUpdate(Identity credentials) throws RemoteException {
		return (OrderStatus) invoke("getNextOrderStatusUpdate", OrderStatus.class, "credentials", Identity.class, credentials);
	}

	public void confirmOrdersStatusUpdate(Identity credentials, String poNum, int poIndex) throws RemoteException {
		invoke("confirmOrdersStatusUpdate", null, "credentials", Identity.class, credentials, "poNum", String.class, poNum, "poIndex", int.class, poIndex);
	}

	public OrderSubmitResponse addAttachment(Identity credentials, String poNumber, int poIndex, String emailAddr, String message, byte[] attachment)
			throws RemoteException {
		return (OrderSubmitResponse) invoke("addAttachment", OrderSubmitResponse.class, "credentials", Identity.class, credentials,
				"poNumber", String.class, poNumber, "poIndex", int.class, poIndex, "emailAddr", String.class, emailAddr,
				"message", String.class, message, "attachment", byte[].class, attachment);
	}

	public OrderStatus getOrderStatusByHUEPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus) invoke("getOrderStatusByHUEPO", OrderStatus.class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}
}
