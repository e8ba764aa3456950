/*
 * Builds client stubs for the ScoreCards service and holds the endpoint address and port name they
 * are given. The address field starts at a local default and is read each time a stub is made, so
 * setEndpointAddress or setScoreCardEndpointAddress only affects stubs created afterwards.
 * getScoreCard turns that address into a URL and delegates to getScoreCard(URL), which ties the
 * stub to this service and tags it with the WSDD service name. The generic getPort overloads route
 * to the same construction. Only one port is known, named ScoreCard in the urn:ScoreCards
 * namespace.
 */
package ingen.oasis.specialization.hue.scorecards.client;

public class ScoreCardsServiceLocator extends org.apache.axis.client.Service implements ScoreCardsService {

    public ScoreCardsServiceLocator() {
    }


    public ScoreCardsServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public ScoreCardsServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ScoreCard
    private java.lang.String ScoreCard_address = "http://localhost:8080/axis/services/ScoreCard";

    public java.lang.String getScoreCardAddress() {
        return ScoreCard_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ScoreCardWSDDServiceName = "ScoreCard";

    public java.lang.String getScoreCardWSDDServiceName() {
        return ScoreCardWSDDServiceName;
    }

    public void setScoreCardWSDDServiceName(java.lang.String name) {
        ScoreCardWSDDServiceName = name;
    }

    public ScoreCards getScoreCard() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            // A malformed address reaches callers only as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(ScoreCard_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getScoreCard(endpoint);
    }

    public ScoreCards getScoreCard(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            ScoreCardSoapBindingStub _stub = new ScoreCardSoapBindingStub(portAddress, this);
            // The port name comes from the settable WSDD service name, which is ScoreCard unless
            // setScoreCardWSDDServiceName changed it.
            _stub.setPortName(getScoreCardWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A failure to build the stub comes back as a null return rather than an exception, so
            // callers must check for null.
            return null;
        }
    }

    public void setScoreCardEndpointAddress(java.lang.String address) {
        ScoreCard_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // This matches when the requested interface is ScoreCards or a subtype of it. Any
            // failure inside, including a bad address or a null interface, is rethrown as a
            // ServiceException carrying the cause.
            if (ScoreCards.class.isAssignableFrom(serviceEndpointInterface)) {
                ScoreCardSoapBindingStub _stub = new ScoreCardSoapBindingStub(new java.net.URL(ScoreCard_address), this);
                _stub.setPortName(getScoreCardWSDDServiceName());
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
        // A null port name falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace whose local part is ScoreCard selects
        // this port. Like getScoreCard(URL), this path can return null.
        if ("ScoreCard".equals(inputPortName)) {
            return getScoreCard();
        }
        else  {
            // Any other name still gets the ScoreCards stub if the interface matches, but the
            // stub's port name is overwritten with the caller's QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:ScoreCards", "ScoreCardsService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The port set is built on the first call and reused afterwards; it holds the single
        // ScoreCard QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:ScoreCards", "ScoreCard"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// The port name is matched exactly and case-sensitively; any other name throws.
if ("ScoreCard".equals(portName)) {
            setScoreCardEndpointAddress(address);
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
        // Only the local part is passed on, so the namespace plays no role.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
