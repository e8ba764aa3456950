/*
 * Axis client locator for the forecast service. It keeps a mutable endpoint address and port name.
 * Every path that returns a port builds a new ForecastServiceSoapBindingStub at the address
 * current at that moment, so setEndpointAddress affects only stubs created afterwards.
 * ForecastService is the only known port name, and any other name is rejected when setting an
 * address.
 */
package ingen.oasis.specialization.hue.forecast.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class ForecastServiceServiceLocator extends Service implements ForecastServiceService {

	@SuppressWarnings("unchecked")
	public ForecastServiceServiceLocator() {
	}
	@SuppressWarnings("unchecked")
	public ForecastServiceServiceLocator(EngineConfiguration config) {
	super(config);
	}
	@SuppressWarnings("unchecked")
	public ForecastServiceServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}
	// Use to get a proxy class for ForecastService
	private String ForecastService_address = "http://localhost:8080/axis/services/ForecastService";
	public String getForecastServiceAddress() {
		return ForecastService_address;
	}
	// The WSDD service name defaults to the port name.
	private String ForecastServiceWSDDServiceName = "ForecastService";
	public String getForecastServiceWSDDServiceName() {
		return ForecastServiceWSDDServiceName;
	}

	public void setForecastServiceWSDDServiceName(String name) {
		ForecastServiceWSDDServiceName = name;
	}

	/**
	 * A malformed stored address becomes a ServiceException instead of a MalformedURLException.
	 */
	public ForecastService_PortType getForecastService() throws ServiceException {
	       URL endpoint;
	        try {
	            endpoint = new URL(ForecastService_address);
	        }
	        catch (MalformedURLException e) {
	            throw new ServiceException(e);
	        }
	        return getForecastService(endpoint);
	    }


	/**
	 * Unlike the no-argument form, an AxisFault while building the stub yields null rather than an
	 * exception.
	 */
	public ForecastService_PortType getForecastService(URL portAddress) throws ServiceException {
        try {
            ForecastServiceSoapBindingStub _stub = new ForecastServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getForecastServiceWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
	}

	public void setForecastServiceEndpointAddress(String address) {
		ForecastService_address = address;
	}


	@SuppressWarnings("unchecked")
	public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
		try {
			if (ForecastService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
				ForecastServiceSoapBindingStub _stub = new ForecastServiceSoapBindingStub(new URL(ForecastService_address), this);
				_stub.setPortName(getForecastServiceWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			throw new ServiceException(t);
		}
		throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * A null QName falls back to lookup by interface. The local part ForecastService returns the
	 * default port, and any other name builds the stub by interface and then sets the given QName
	 * on it as its port name.
	 */
	public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("ForecastService".equals(inputPortName)) {
            return getForecastService();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("urn:ForecastService", "ForecastServiceService");
	}

	private HashSet ports = null;

    @SuppressWarnings("unchecked")
	public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("urn:ForecastService", "ForecastService"));
        }
        return ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws ServiceException {
		if ("ForecastService".equals(portName)) {
			setForecastServiceEndpointAddress(address);
		}
		else { // Unknown Port Name
			throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

    /**
     * Only the local part of the QName is compared, so its namespace is ignored.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
		setEndpointAddress(portName.getLocalPart(), address);
	}

}
