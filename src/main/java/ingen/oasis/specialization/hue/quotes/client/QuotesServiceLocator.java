/*
 * Builds Quotes_PortType proxies for the Quotes SOAP service on top of the Axis client Service. A
 * mutable endpoint address and port name are shared state. getQuotes(), getPort(Class) and
 * getPort(QName, Class) read them each time they create a QuotesSoapBindingStub, so
 * setEndpointAddress or setQuotesWSDDServiceName must be called before the proxy is requested to
 * take effect. Only one port is recognized, with local name "Quotes" in namespace urn:Quotes.
 * Other port names are either rejected or given the same stub.
 */
package ingen.oasis.specialization.hue.quotes.client;

public class QuotesServiceLocator extends org.apache.axis.client.Service implements ingen.oasis.specialization.hue.quotes.client.QuotesService {

    public QuotesServiceLocator() {
    }


    public QuotesServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public QuotesServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for Quotes
    private java.lang.String Quotes_address = "http://localhost:8080/axis/services/Quotes";

    public java.lang.String getQuotesAddress() {
        return Quotes_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String QuotesWSDDServiceName = "Quotes";

    public java.lang.String getQuotesWSDDServiceName() {
        return QuotesWSDDServiceName;
    }

    /**
     * Changes the port name given to stubs created afterwards; stubs already handed out keep the
     * name they were given.
     */
    public void setQuotesWSDDServiceName(java.lang.String name) {
        QuotesWSDDServiceName = name;
    }

    /**
     * Parses the current stored address; a malformed address is rethrown as a ServiceException
     * rather than a MalformedURLException.
     */
    public ingen.oasis.specialization.hue.quotes.client.Quotes_PortType getQuotes() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(Quotes_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getQuotes(endpoint);
    }

    /**
     * Uses the given URL instead of the stored address. When the stub constructor throws AxisFault
     * this returns null instead of throwing, so callers must check the result.
     */
    public ingen.oasis.specialization.hue.quotes.client.Quotes_PortType getQuotes(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            ingen.oasis.specialization.hue.quotes.client.QuotesSoapBindingStub _stub = new ingen.oasis.specialization.hue.quotes.client.QuotesSoapBindingStub(portAddress, this);
            _stub.setPortName(getQuotesWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Affects only proxies created after this call.
     */
    public void setQuotesEndpointAddress(java.lang.String address) {
        Quotes_address = address;
    }


    // Use to get a proxy class for Quotes
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // The stub is returned only when the requested interface is Quotes_PortType or extends
            // it; otherwise control falls through to the ServiceException below.
            if (ingen.oasis.specialization.hue.quotes.client.Quotes_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ingen.oasis.specialization.hue.quotes.client.QuotesSoapBindingStub _stub = new ingen.oasis.specialization.hue.quotes.client.QuotesSoapBindingStub(new java.net.URL(Quotes_address), this);
                _stub.setPortName(getQuotesWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, including a malformed stored address or an AxisFault from the stub
            // constructor, is wrapped as a ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not a Quotes_PortType type.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a "Quotes" QName in any namespace selects the
        // default port via getQuotes(), and this path ignores serviceEndpointInterface.
        if ("Quotes".equals(inputPortName)) {
            return getQuotes();
        }
        else  {
            // Any other port name still gets the Quotes stub if the interface matches, but renamed
            // to the requested QName; the cast relies on getPort returning an Axis Stub subclass.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    /**
     * Built fresh on each call; its namespace urn:Quotes matches the port QName in getPorts.
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:Quotes", "QuotesService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is created lazily on the first call and then reused; it always holds exactly one
     * QName, the Quotes port.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:Quotes", "Quotes"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Exact, case-sensitive match, so for example "quotes" is rejected with a
        // ServiceException.
        if ("Quotes".equals(portName)) {
            setQuotesEndpointAddress(address);
        }
        else { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so the QName's namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
