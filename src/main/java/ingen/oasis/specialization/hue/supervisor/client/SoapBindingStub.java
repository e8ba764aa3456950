/*
 * Base for the typed SOAP stubs. The constructor fills a SOAP 1.1 encoding type mapping with bean
 * and array serializers, recording each class's XML type name. invoke then builds one Axis Call
 * per operation and uses those names to type the parameters and the return. Subclasses only pass
 * their namespace and class lists, then wrap invoke in typed methods.
 */
package ingen.oasis.specialization.hue.supervisor.client;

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
 * Axis SOAP (rpc/encoded) binding shared by the client packages' ports: each operation is one Call
 * to the endpoint, with the package's beans (and arrays of them) mapped by Axis's serializers.
 */
public abstract class SoapBindingStub extends org.apache.axis.client.Stub {
	private final String strNamespace;
	/**
	 * Class to XML type name, filled only in the constructor and read by xmlType.
	 */
	private final HashMap<Class<?>, QName> hTypes = new HashMap<>();

	protected SoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service, String strNamespace, Class<?>[] beans, Class<?>[] arrays) {
		this.strNamespace = strNamespace;
		// With no service passed in, a fresh Axis Service is created. Its type mapping registry is
		// filled below.
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
		// All mappings go into the SOAP 1.1 encoding mapping, matching the encoding style each
		// Call sets.
		TypeMapping tm = ((TypeMappingRegistry) super.service.getTypeMappingRegistry()).getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
		// Beans are registered first. The array loop looks up each component's name from these
		// entries.
		for (Class<?> c : beans) {
			QName q = new QName(strNamespace, c.getSimpleName());
			tm.register(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
			hTypes.put(c, q);
		}
		// Example: BasicItem in namespace urn:plu.client.hue maps BasicItem[] to ArrayOfBasicItem
		// in that namespace. String arrays get xsd:string elements. Any other component must also
		// be in beans, or its element type lookup returns null.
		for (Class<?> c : arrays) {
			Class<?> ca = Array.newInstance(c, 0).getClass();
			QName q = new QName(strNamespace, "ArrayOf" + c.getSimpleName());
			tm.register(ca, q, new ArraySerializerFactory(ca, q), new ArrayDeserializerFactory(c == String.class ? XMLType.XSD_STRING : hTypes.get(c)));
			hTypes.put(ca, q);
		}
	}

	/**
	 * Calls operation op with the parameters given as (name, class, value) triples and returns the
	 * result converted to ret (null for a void operation).
	 */
	protected Object invoke(String op, Class<?> ret, Object... params) throws RemoteException {
		Call call;
		try {
			call = super._createCall();
		}
		catch (ServiceException e) {
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(strNamespace, op));
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("");
		call.setEncodingStyle(Constants.URI_SOAP11_ENC);
		// Credentials, timeout and port name set on the stub are copied only when non-null, so
		// unset ones leave the Call's defaults.
		if (cachedUsername != null) call.setUsername(cachedUsername);
		if (cachedPassword != null) call.setPassword(cachedPassword);
		if (cachedTimeout != null) call.setTimeout(cachedTimeout);
		if (cachedPortName != null) call.setPortName(cachedPortName);
		// Example: nine values (id, Identity.class, id, ...) give three arguments. Any leftover
		// values beyond a multiple of three are dropped by the integer division.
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
		// A RemoteException returned as the result is thrown, never handed back as a value.
		if (oResult instanceof RemoteException)
			throw (RemoteException) oResult;
		extractAttachments(call);
		// The result is returned as is when no type was asked for, when it is null, or when it
		// already fits. Otherwise JavaUtils.convert is asked to make it the requested type.
		return ret == null || oResult == null || ret.isInstance(oResult) ? oResult : JavaUtils.convert(oResult, ret);
	}

	private QName xmlType(Class<?> c) {
		QName q = hTypes.get(c);
		// A registered class uses its recorded name. Otherwise int maps to xsd:int and byte[] to
		// xsd:base64Binary, and every other class, String included, maps to xsd:string.
		return q != null ? q : c == int.class ? XMLType.XSD_INT : c == byte[].class ? XMLType.XSD_BASE64 : XMLType.XSD_STRING;
	}
}
