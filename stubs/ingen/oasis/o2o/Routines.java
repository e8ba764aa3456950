/* Stand-in for the host program's o2o entry points: the document and party factories and the order routines. */
package ingen.oasis.o2o;

import ingen.oasis.o2o.data.DocumentFactory;
import ingen.oasis.o2o.data.PartyFactory;
import ingen.oasis.orders.o2o.routines.OrderRoutines;

public class Routines {
	private static final DocumentFactory documentFactory = new DocumentFactory();
	private static final PartyFactory partyFactory = new PartyFactory();
	private static final OrderRoutines orderRoutines = new OrderRoutines();

	public static DocumentFactory getDocumentFactory() {
		return documentFactory;
	}

	public static IPartyFactory getPartyFactory() {
		return partyFactory;
	}

	public static IOrderRoutines getOrderRoutines() {
		return orderRoutines;
	}
}
