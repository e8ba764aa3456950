/* Stand-in for the host program's o2o order status document (document type 7). */
package ingen.oasis.o2o;

import java.util.List;

public interface IOrderStatus extends IOrderDocument {
	IOrderStatusLine addLine();
	List<IOrderStatusLine> getLines();
}
