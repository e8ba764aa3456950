/* Stand-in for the host program's order status download folder entry: an order status document not applied. */
package ixraren.chs.datatransfer;

import ingen.oasis.o2o.IOrderStatus;

import ixraren.chs.UserContext;

public class OrderStatusEnvelope extends Envelope {

	public OrderStatusEnvelope(UserContext context, IOrderStatus o2os, String strMessage) {
		super("OrderStatus", xml(o2os), strMessage);
	}
}
