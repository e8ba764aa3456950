/*
 * Holds an order request as one JSON object with "Order" and "Identity" entries, either splitting
 * a given request into those two parts or assembling a new request from them. The split or
 * assembly happens only in the constructor, so later key changes on the request don't update the
 * stored order and identity fields.
 */
package ingen.oasis.specialization.hue.json.service;

import norian.json.JObject;

public class HUEOrderAPI extends HUEJSONAPI
{
    String  SessionID;

    JObject JRequest,
            JOrder,
            JIdentity;

    HUEOrderAPI(JObject JRequest)
    {
        this.JRequest = JRequest;
        request2IDandOrder();
    }

    HUEOrderAPI(JObject JIdentity, JObject JOrder)
    {
        this.JIdentity = JIdentity;
        this.JOrder = JOrder;
        this.JRequest = new JObject();
        IDandOrder2request();
    }

    private void request2IDandOrder()
    {
        JOrder = JRequest.getObjectForKey(
            "Order");
        
        JIdentity = JRequest.getObjectForKey(
            "Identity");
    }

    private void IDandOrder2request()
    {
        JRequest.set(
            "Order",
            JOrder);
        
        JRequest.set(
            "Identity",
            JIdentity);
    }

    public JObject getRequest()
    {
        return JRequest;
    }

    public JObject getOrder()
    {
        return JOrder;
    }

    public JObject getIdentity()
    {
        return JIdentity;
    }
}
