/*
 * Remote operations of the forecast service: each sends a quote or an order update on behalf of an
 * Identity.
 */
package ingen.oasis.specialization.hue.forecast.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ForecastService_PortType extends Remote {
    public void sendQuoteUpdate(Identity id, RFQ rfq) throws RemoteException;
    public void sendOrderUpdate(Identity id, NewOrder order) throws RemoteException;
}
