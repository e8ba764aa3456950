/*
 * JAX-RPC service contract for the forecast service: it exposes the default endpoint address and
 * returns the port either at that address or at a given URL.
 */
package ingen.oasis.specialization.hue.forecast.client;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ForecastServiceService extends Service {
    public String getForecastServiceAddress();

    public ForecastService_PortType getForecastService() throws ServiceException;

    public ForecastService_PortType getForecastService(URL portAddress) throws ServiceException;
}
