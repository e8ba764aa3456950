/*
 * Client proxy for the two forecast operations, both of which return void. Each method passes to
 * the inherited invoke the operation name, a null result class and a name/type/value triple for
 * the identity and for the single bean. This class holds no fields of its own.
 */
package ingen.oasis.specialization.hue.forecast.client;

import ingen.oasis.specialization.hue.supervisor.client.SoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Axis SOAP (rpc/encoded) binding of the ForecastService port: each operation is one Call to the endpoint,
 * with the forecast beans mapped by Axis's bean serializer.
 */
public class ForecastServiceSoapBindingStub extends SoapBindingStub implements ForecastService_PortType {
	public ForecastServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// The first list names every bean type the operations use. The second list holds exactly
		// the element types of array fields: RFQ.lines, RFQ.specifiers and Party.contacts. Any new
		// array field would need its element type added here to keep that pattern.
		super(endpointURL, service, "urn:forecast.client.hue", new Class<?>[] { Identity.class, RFQ.class, RFQLine.class, Party.class, Contact.class, NewOrder.class },
				new Class<?>[] { RFQLine.class, Party.class, Contact.class });
	}

	/**
	 * The null result class matches the void return, and the call declares RemoteException.
	 */
	public void sendQuoteUpdate(Identity id, RFQ rfq) throws RemoteException {
		invoke("sendQuoteUpdate", null, "id", Identity.class, id, "rfq", RFQ.class, rfq);
	}

	/**
	 * The forecast NewOrder has no fields, so only the identity carries data in this call.
	 */
	public void sendOrderUpdate(Identity id, NewOrder order) throws RemoteException {
		invoke("sendOrderUpdate", null, "id", Identity.class, id, "order", NewOrder.class, order);
	}
}
