/* Stand-in for the host library's SOAP debugging helper: the last request or response SOAP text of an Axis stub. */
package norian.soap;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

public class StubMessage {
	/** The SOAP envelope of the stub's last request; null before any call. */
	public static String getRequest(Object service) {
		MessageContext mc = getMessageContext(service);
		return mc == null ? null : text(mc.getRequestMessage());
	}

	/** The SOAP envelope of the stub's last response; null before any call or when none came back. */
	public static String getResponse(Object service) {
		MessageContext mc = getMessageContext(service);
		return mc == null ? null : text(mc.getResponseMessage());
	}

	private static MessageContext getMessageContext(Object service) {
		Call call = ((Stub) service)._getCall();
		return call == null ? null : call.getMessageContext();
	}

	private static String text(Message msg) {
		try {
			return msg == null ? null : msg.getSOAPPartAsString();
		} catch (AxisFault ex) {
			return ex.toString();
		}
	}
}
