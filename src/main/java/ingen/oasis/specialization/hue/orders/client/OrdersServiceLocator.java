/*
 * Builds client-side SOAP stubs for the Orders port on top of the Axis client Service. The
 * endpoint URL lives in Orders_address, which starts at a localhost address and can be replaced
 * through setOrdersEndpointAddress or either setEndpointAddress. Each stub is created fresh with
 * this locator as its service and the current WSDD service name as its port name. Address and name
 * changes therefore apply only to stubs requested afterwards.
 */
package ingen.oasis.specialization.hue.orders.client;

public class OrdersServiceLocator extends org.apache.axis.client.Service implements OrdersService {

    public OrdersServiceLocator() {
    }


    public OrdersServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public OrdersServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for Orders
    private java.lang.String Orders_address = "http://localhost:8080/axis/services/Orders";

    public java.lang.String getOrdersAddress() {
        return Orders_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String OrdersWSDDServiceName = "Orders";

    public java.lang.String getOrdersWSDDServiceName() {
        return OrdersWSDDServiceName;
    }

    public void setOrdersWSDDServiceName(java.lang.String name) {
        OrdersWSDDServiceName = name;
    }

    public Orders_PortType getOrders() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed address surfaces as a ServiceException rather than a
            // MalformedURLException.
            endpoint = new java.net.URL(Orders_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getOrders(endpoint);
    }

    /**
     * A new stub is created on each call; an AxisFault during construction makes this return null
     * instead of throwing, so callers must check for null.
     */
    public Orders_PortType getOrders(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
    	try
    	{
            OrdersSoapBindingStub _stub = new OrdersSoapBindingStub(portAddress, this);
            _stub.setPortName(getOrdersWSDDServiceName());
            return _stub;
    	}
    	catch (org.apache.axis.AxisFault e)
    	{
    		return null;
    	}
    }

    public void setOrdersEndpointAddress(java.lang.String address) {
        Orders_address = address;
    }


    // Use to get a proxy class for Orders
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts Orders_PortType or any subtype of it; any failure, including a null class or
            // a bad address, is wrapped in a ServiceException by the catch below.
            if (Orders_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                OrdersSoapBindingStub _stub = new OrdersSoapBindingStub(new java.net.URL(Orders_address), this);
                _stub.setPortName(getOrdersWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
      * For the given interface, get the stub implementation.
      * If this service has no port for the given interface,
      * then ServiceException is thrown.
      */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of portName is ignored; this branch
        // can return null through getOrders(URL).
        if ("Orders".equals(inputPortName)) {
            return getOrders();
        }
        else  {
            // Other port names still get an Orders stub, renamed to the full QName given, provided
            // the interface matches.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:Orders", "OrdersService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on first call and reused afterwards; it holds one QName, urn:Orders with local
        // part Orders.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:Orders", "Orders"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the exact name "Orders" is accepted; the address is stored without checks and parsed only
// when a stub is next requested.
if ("Orders".equals(portName)) {
            setOrdersEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and delegates; a null portName throws a NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
