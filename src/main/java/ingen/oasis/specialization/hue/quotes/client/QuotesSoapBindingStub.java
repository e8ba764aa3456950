/*
 * Typed client for the Quotes port. Each method hands (name, class, value) triples to
 * SoapBindingStub.invoke and casts the result. Operation names are qualified with
 * urn:quotes.client.hue. Two submit overloads coexist: the same operation name is sent with
 * different parameter lists.
 */
package ingen.oasis.specialization.hue.quotes.client;

import ingen.oasis.specialization.hue.supervisor.client.SoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Axis SOAP (rpc/encoded) binding of the Quotes port: each operation is one Call to the endpoint,
 * with the quotes beans mapped by Axis's bean serializer.
 */
public class QuotesSoapBindingStub extends SoapBindingStub implements Quotes_PortType {
	public QuotesSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// Registers every quotes bean. It also registers array types for each bean that travels in
		// arrays, plus strings, so RFQ's lines, specifiers, data and aliases, and Quote's lines,
		// serialize as ArrayOf types.
		super(endpointURL, service, "urn:quotes.client.hue", new Class<?>[] { Identity.class, RFQ.class, RFQLine.class, Party.class, Contact.class, QuoteData.class, QuoteSubmitResponse.class, Quote.class, QuoteLine.class },
				new Class<?>[] { String.class, Quote.class, RFQLine.class, Party.class, Contact.class, QuoteData.class, QuoteLine.class });
	}

	public QuoteSubmitResponse create(Identity identity, RFQ rfq) throws RemoteException {
		return (QuoteSubmitResponse) invoke("create", QuoteSubmitResponse.class, "identity", Identity.class, identity, "rfq", RFQ.class, rfq);
	}

	/**
	 * Passing null as the return class makes invoke declare a void return and hand back whatever
	 * Axis gives, which this method discards. The int dbid is sent as xsd:int.
	 */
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

	/**
	 * The byte array goes as xsd:base64Binary and procedure as xsd:int. The parameter is named
	 * identify on the wire, exactly as the triple spells it.
	 */
	public QuoteSubmitResponse addAttachment(Identity identify, String agentID, int procedure, String tagKey, String tagValue, byte[] attachment)
			throws RemoteException {
		return (QuoteSubmitResponse) invoke("addAttachment", QuoteSubmitResponse.class, "identify", Identity.class, identify,
				"agentID", String.class, agentID, "procedure", int.class, procedure, "tagKey", String.class, tagKey,
				"tagValue", String.class, tagValue, "attachment", byte[].class, attachment);
	}
}
