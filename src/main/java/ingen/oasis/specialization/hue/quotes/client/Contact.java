package ingen.oasis.specialization.hue.quotes.client;

/** A contact person of a party on an RFQ. */
public class Contact extends ingen.oasis.specialization.hue.orders.client.Contact {
}
