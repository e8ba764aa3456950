/*
 * Builds Axis SOAP client stubs for the pricing port and tracks the endpoint address and port name
 * they use. getPricing() parses the stored address into a URL and hands it to getPricing(URL),
 * which creates a PricingSoapBindingStub bound to this service and gives it the WSDD service name
 * as its port name. The generic getPort methods reach the same kind of stub by interface or by
 * port name. setEndpointAddress and setPricingWSDDServiceName change mutable instance fields that
 * every later stub-creating call reads.
 */
package ingen.oasis.specialization.hue.plu.client;

public class PricingServiceLocator extends org.apache.axis.client.Service implements ingen.oasis.specialization.hue.plu.client.PricingService {

    public PricingServiceLocator() {
    }


    public PricingServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public PricingServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for Pricing
    private java.lang.String Pricing_address = "http://localhost:8080/axis/services/Pricing";

    public java.lang.String getPricingAddress() {
        return Pricing_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String PricingWSDDServiceName = "Pricing";

    public java.lang.String getPricingWSDDServiceName() {
        return PricingWSDDServiceName;
    }

    public void setPricingWSDDServiceName(java.lang.String name) {
        PricingWSDDServiceName = name;
    }

    /**
     * A malformed stored address is reported as a ServiceException wrapping the
     * MalformedURLException, before any stub is built.
     */
    public ingen.oasis.specialization.hue.plu.client.Pricing_PortType getPricing() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(Pricing_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getPricing(endpoint);
    }

    /**
     * An AxisFault while constructing the stub is caught and turned into a null return, so callers
     * of either getPricing overload must check for null. The port name is "Pricing" unless
     * setPricingWSDDServiceName changed it.
     */
    public ingen.oasis.specialization.hue.plu.client.Pricing_PortType getPricing(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            ingen.oasis.specialization.hue.plu.client.PricingSoapBindingStub _stub = new ingen.oasis.specialization.hue.plu.client.PricingSoapBindingStub(portAddress, this);
            _stub.setPortName(getPricingWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setPricingEndpointAddress(java.lang.String address) {
        Pricing_address = address;
    }


    // Returns the stub for the given interface, or throws if none implements it.
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts Pricing_PortType itself or any subtype of it. A null
            // argument makes this call throw, and the catch below wraps that in a
            // ServiceException. Any failure while building the stub, such as a malformed address
            // or an AxisFault, is wrapped the same way rather than returned as null.
            if (ingen.oasis.specialization.hue.plu.client.Pricing_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ingen.oasis.specialization.hue.plu.client.PricingSoapBindingStub _stub = new ingen.oasis.specialization.hue.plu.client.PricingSoapBindingStub(new java.net.URL(Pricing_address), this);
                _stub.setPortName(getPricingWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not compatible with Pricing_PortType.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Returns the stub for the named port, falling back to the interface lookup.
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the choice rests entirely on the interface.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local part "Pricing"
        // selects this port. This path goes through getPricing() and can return null on an
        // AxisFault.
        if ("Pricing".equals(inputPortName)) {
            return getPricing();
        }
        else  {
            // For any other port name, the stub is found by interface and then takes the full
            // requested QName as its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call; its namespace, urn:Pricing, matches the one getPorts
        // uses.
        return new javax.xml.namespace.QName("urn:Pricing", "PricingService");
    }

    private java.util.HashSet ports = null;


    public java.util.Iterator getPorts() {
        // The set is built on the first call and reused afterwards, so every iterator walks the
        // same one-element set.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:Pricing", "Pricing"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {

// The port name is matched exactly and case-sensitively against "Pricing". In the error message
// the name follows "Port" with no space.
if ("Pricing".equals(portName)) {
    setPricingEndpointAddress(address);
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
        // Only the local part is used, so the namespace is ignored. A null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
