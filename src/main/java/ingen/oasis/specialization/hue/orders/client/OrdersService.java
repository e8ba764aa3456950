/*
 * Declares the JAX-RPC service that hands out Orders_PortType proxies, either at its configured
 * address or at a given URL.
 */
package ingen.oasis.specialization.hue.orders.client;

public interface OrdersService extends javax.xml.rpc.Service {
    public java.lang.String getOrdersAddress();

    public Orders_PortType getOrders() throws javax.xml.rpc.ServiceException;

    public Orders_PortType getOrders(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
