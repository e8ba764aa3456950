/*
 * Lists the remote operations of the Quotes web service as the client sees them. They create or
 * submit a quote from an RFQ, submit an existing quote by quote ID and database ID, look up one or
 * all quotes for an agent ID, and attach tagged binary data. Every call takes an Identity first
 * and may throw RemoteException. QuotesServiceLocator hands out QuotesSoapBindingStub instances as
 * this type.
 */
package ingen.oasis.specialization.hue.quotes.client;

public interface Quotes_PortType extends java.rmi.Remote {

    public ingen.oasis.specialization.hue.quotes.client.QuoteSubmitResponse create(ingen.oasis.specialization.hue.quotes.client.Identity identity, ingen.oasis.specialization.hue.quotes.client.RFQ rfq) throws java.rmi.RemoteException;

    public void submit(ingen.oasis.specialization.hue.quotes.client.Identity identity, java.lang.String quoteID, int dbid) throws java.rmi.RemoteException;

    public ingen.oasis.specialization.hue.quotes.client.QuoteSubmitResponse submit(ingen.oasis.specialization.hue.quotes.client.Identity identity, ingen.oasis.specialization.hue.quotes.client.RFQ rfq) throws java.rmi.RemoteException;

    public ingen.oasis.specialization.hue.quotes.client.Quote getQuteByAgentID(ingen.oasis.specialization.hue.quotes.client.Identity identity, java.lang.String agentID, int integerID) throws java.rmi.RemoteException;

    public ingen.oasis.specialization.hue.quotes.client.Quote[] getQuotesByAgentID(ingen.oasis.specialization.hue.quotes.client.Identity identity, java.lang.String agentID, int integerID) throws java.rmi.RemoteException;

    public ingen.oasis.specialization.hue.quotes.client.QuoteSubmitResponse addAttachment(ingen.oasis.specialization.hue.quotes.client.Identity identify, java.lang.String agentID, int procedure, java.lang.String tagKey, java.lang.String tagValue, byte[] attachment) throws java.rmi.RemoteException;
}
