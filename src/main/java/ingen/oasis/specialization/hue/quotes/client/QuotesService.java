/*
 * Declares the client contract for the Quotes web service: its endpoint address and two ways to
 * get a Quotes_PortType proxy.
 */
package ingen.oasis.specialization.hue.quotes.client;

public interface QuotesService extends javax.xml.rpc.Service {
    public java.lang.String getQuotesAddress();

    public ingen.oasis.specialization.hue.quotes.client.Quotes_PortType getQuotes() throws javax.xml.rpc.ServiceException;

    public ingen.oasis.specialization.hue.quotes.client.Quotes_PortType getQuotes(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
