package ingen.oasis.specialization.hue.orders.client;

/**
 * Remote order operations. Every call takes the caller's Identity and may fail with
 * RemoteException. Existing orders are addressed by PO string plus integer index, both for status
 * lookups and for submit, confirm and addAttachment.
 */
public interface Orders_PortType extends java.rmi.Remote {

    /**
     * Creates a new order.
     */
    public OrderSubmitResponse create(Identity credentials, RMA order) throws java.rmi.RemoteException;
    /**
     * Overload of create for a new order. Which create or submit overload runs is fixed at compile
     * time by the static type of the order argument.
     */
    public OrderSubmitResponse create(Identity credentials, NewOrder order) throws java.rmi.RemoteException;

    /**
     * Updates an existing order.
     */
    public OrderSubmitResponse update(Identity credentials, ChangeOrder order) throws java.rmi.RemoteException;

    /**
     * Submits a previously created order identified by its PO number and index.
     */
    public OrderSubmitResponse submit(Identity credentials, java.lang.String poNum, int poIndex) throws java.rmi.RemoteException;

    /**
     * Submits an order.
     */
    public OrderSubmitResponse submit(Identity credentials, RMA order) throws java.rmi.RemoteException;

    /**
     * Submits an order.
     */
    public OrderSubmitResponse submit(Identity credentials, ChangeOrder order) throws java.rmi.RemoteException;

    /**
     * Submits an order.
     */
    public OrderSubmitResponse submit(Identity credentials, NewOrder order) throws java.rmi.RemoteException;

    /**
     * Retrieves the order/status information based on the agent PO.
     */
    public OrderStatus getOrderStatusByAgentPO(Identity credentials, java.lang.String po, int poIndex) throws java.rmi.RemoteException;

    /**
     * Retrieves the order/status information based on the customer PO.
     */
    public OrderStatus[] getOrderStatusByCustomerPO(Identity credentials, java.lang.String po, int poIndex) throws java.rmi.RemoteException;

    /**
     * Returns the number of pending order status updates.
     */
    public int getOrderStatusUpdateCount(Identity credentials) throws java.rmi.RemoteException;

    /**
     * Returns the next order status update.
     */
    public OrderStatus getNextOrderStatusUpdate(Identity credentials) throws java.rmi.RemoteException;

    /**
     * Confirms that the order status update for the specified PO has been processed.
     */
    public void confirmOrdersStatusUpdate(Identity credentials, java.lang.String poNum, int poIndex) throws java.rmi.RemoteException;

    /**
     * Adds an attachment to an existing order.
     */
    public OrderSubmitResponse addAttachment(Identity credentials, java.lang.String poNumber, int poIndex, java.lang.String emailAddr, java.lang.String message, byte[] attachment) throws java.rmi.RemoteException;

    /**
     * Retrieves the order/status information based on HUE PO number.
     */
    public OrderStatus getOrderStatusByHUEPO(Identity credentials, java.lang.String po, int poIndex) throws java.rmi.RemoteException;
}
