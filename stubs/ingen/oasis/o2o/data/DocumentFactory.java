/* Stand-in for the host program's o2o document factory: new documents by type, and their XML. */
package ingen.oasis.o2o.data;

public class DocumentFactory {
	public static final int QUOTE = 3;
	public static final int ORDER_STATUS = 7;
	public static final int INVOICE = 11;

	public Document newDocument(int nType) {
		switch (nType) {
		case QUOTE:
			return new Quote();
		case ORDER_STATUS:
			return new OrderStatus();
		case INVOICE:
			return new Invoice();
		default:
			throw new IllegalArgumentException("No o2o document type " + nType);
		}
	}

	public String getXML(Object doc) {
		return ((Document) doc).getXML();
	}
}
