/*
 * Declares the JAX-RPC service contract for the pricing port: its default address and two ways to
 * obtain a Pricing_PortType proxy.
 */
package ingen.oasis.specialization.hue.plu.client;

public interface PricingService extends javax.xml.rpc.Service {
    public java.lang.String getPricingAddress();

    public Pricing_PortType getPricing() throws javax.xml.rpc.ServiceException;

    public Pricing_PortType getPricing(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
