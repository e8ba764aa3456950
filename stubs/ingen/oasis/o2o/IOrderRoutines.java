/* Stand-in for the host program's o2o order routines: applying downloaded documents to the records. */
package ingen.oasis.o2o;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.payments.CHSC_INVOICE;

import java.awt.Component;

public interface IOrderRoutines {
	/**
	 * Applies the order status to the PO (or, for none, the PO the document names); returns the PO,
	 * or null when it cannot be applied, with the reasons in msgs.
	 */
	CHSC_PO autoApply(Component cmp, UserContext context, Messages msgs, IOrderStatus doc, CHSC_PO po, String strManufacturerID, boolean bAttach) throws Exception;

	/** Creates the invoice record from the document; null when it cannot, with the reasons in msgs. */
	CHSC_INVOICE createInvoice(Component cmp, UserContext context, Messages msgs, IInvoice doc) throws Exception;
}
