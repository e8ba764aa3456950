/* Stand-in for the host program's o2o order status document. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.IOrderStatusLine;

import java.util.List;

public class OrderStatus extends Document implements IOrderStatus {
	public int getDocumentType() { return DocumentFactory.ORDER_STATUS; }
	public IOrderStatusLine addLine() { return add("Lines", new OrderStatusLine()); }
	public List<IOrderStatusLine> getLines() { return list("Lines"); }
}
