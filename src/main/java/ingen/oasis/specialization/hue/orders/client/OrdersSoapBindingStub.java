/*
 * Client proxy for the Orders port. Every method forwards to the inherited invoke with the
 * operation name, the expected result class (null for void) and a name/type/value triple for each
 * parameter in order, then casts the result. Documents are written through create, update, submit
 * and addAttachment, each answered with an OrderSubmitResponse. Status is read through the query
 * and update-feed operations, which return OrderStatus beans. The class has no fields, so any
 * state between calls lives outside it.
 */
package ingen.oasis.specialization.hue.orders.client;

import ingen.oasis.specialization.hue.supervisor.client.SoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Axis SOAP (rpc/encoded) binding of the Orders port: each operation is one Call to the endpoint,
 * with the order beans mapped by Axis's bean serializer.
 */
public class OrdersSoapBindingStub extends SoapBindingStub implements Orders_PortType {
	public OrdersSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// The first list names every bean type the operations send or receive. The second lists
		// exactly the element types of array fields and results: String for projectNameAlias,
		// OrderStatus for the customer-PO query, and the types of lines, parties, contacts, data,
		// factory items and shipments. A new array field would need its element type added here to
		// keep that pattern.
		super(endpointURL, service, "urn:orders.client.hue", new Class<?>[] { Identity.class, NewOrder.class, ChangeOrder.class, RMA.class, OrderLine.class, ChangeOrderLine.class,
				OrderData.class, Party.class, Contact.class, OrderSubmitResponse.class, OrderStatus.class, OrderStatusLine.class, OrderStatusShipment.class },
				new Class<?>[] { String.class, OrderStatus.class, OrderLine.class, ChangeOrderLine.class, OrderData.class, Party.class,
				Contact.class, OrderStatusLine.class, OrderStatusShipment.class });
	}

	/**
	 * Both create overloads call the same operation name and differ only in the declared class of
	 * the order parameter, RMA or NewOrder. That class follows from the static type of the
	 * argument.
	 */
	public OrderSubmitResponse create(Identity credentials, RMA order) throws RemoteException {
		return (OrderSubmitResponse) invoke("create", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", RMA.class, order);
	}

	public OrderSubmitResponse create(Identity credentials, NewOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("create", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", NewOrder.class, order);
	}

	/**
	 * update has only a ChangeOrder form and is answered with the same response bean as create.
	 */
	public OrderSubmitResponse update(Identity credentials, ChangeOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("update", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", ChangeOrder.class, order);
	}

	/**
	 * This submit names an order by PO number and index instead of sending a document bean.
	 * poIndex is a primitive int, so it is always sent and can never be null.
	 */
	public OrderSubmitResponse submit(Identity credentials, String poNum, int poIndex) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials,
				"poNum", String.class, poNum, "poIndex", int.class, poIndex);
	}

	/**
	 * The three bean-based submit overloads mirror create: same operation name, differing only in
	 * the order parameter's declared class.
	 */
	public OrderSubmitResponse submit(Identity credentials, RMA order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", RMA.class, order);
	}

	public OrderSubmitResponse submit(Identity credentials, ChangeOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", ChangeOrder.class, order);
	}

	public OrderSubmitResponse submit(Identity credentials, NewOrder order) throws RemoteException {
		return (OrderSubmitResponse) invoke("submit", OrderSubmitResponse.class, "credentials", Identity.class, credentials, "order", NewOrder.class, order);
	}

	/**
	 * This query returns a single OrderStatus, unlike the customer-PO query below, which returns
	 * an array.
	 */
	public OrderStatus getOrderStatusByAgentPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus) invoke("getOrderStatusByAgentPO", OrderStatus.class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}

	/**
	 * OrderStatus[] is passed as the result class and then cast. A null or empty result reaches
	 * the caller unchanged.
	 */
	public OrderStatus[] getOrderStatusByCustomerPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus[]) invoke("getOrderStatusByCustomerPO", OrderStatus[].class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}

	/**
	 * int.class is passed as the result class, and the result is cast to Integer and unboxed. A
	 * null result from invoke would throw a NullPointerException at this point.
	 */
	public int getOrderStatusUpdateCount(Identity credentials) throws RemoteException {
		return (Integer) invoke("getOrderStatusUpdateCount", int.class, "credentials", Identity.class, credentials);
	}

	/**
	 * This call takes only credentials, and this class keeps no cursor, so which status comes next
	 * is not tracked here.
	 */
	public OrderStatus getNextOrderStatusUpdate(Identity credentials) throws RemoteException {
		return (OrderStatus) invoke("getNextOrderStatusUpdate", OrderStatus.class, "credentials", Identity.class, credentials);
	}

	/**
	 * This is a void operation, so null is passed as the result class. The PO is named by number
	 * and index, as in submit and the status queries.
	 */
	public void confirmOrdersStatusUpdate(Identity credentials, String poNum, int poIndex) throws RemoteException {
		invoke("confirmOrdersStatusUpdate", null, "credentials", Identity.class, credentials, "poNum", String.class, poNum, "poIndex", int.class, poIndex);
	}

	/**
	 * The attachment is a byte[] parameter of this same call, so its whole content is held in
	 * memory and sent in one message.
	 */
	public OrderSubmitResponse addAttachment(Identity credentials, String poNumber, int poIndex, String emailAddr, String message, byte[] attachment)
			throws RemoteException {
		return (OrderSubmitResponse) invoke("addAttachment", OrderSubmitResponse.class, "credentials", Identity.class, credentials,
				"poNumber", String.class, poNumber, "poIndex", int.class, poIndex, "emailAddr", String.class, emailAddr,
				"message", String.class, message, "attachment", byte[].class, attachment);
	}

	/**
	 * Same parameters and single-result shape as getOrderStatusByAgentPO, sent to the
	 * getOrderStatusByHUEPO operation.
	 */
	public OrderStatus getOrderStatusByHUEPO(Identity credentials, String po, int poIndex) throws RemoteException {
		return (OrderStatus) invoke("getOrderStatusByHUEPO", OrderStatus.class, "credentials", Identity.class, credentials,
				"po", String.class, po, "poIndex", int.class, poIndex);
	}
}
