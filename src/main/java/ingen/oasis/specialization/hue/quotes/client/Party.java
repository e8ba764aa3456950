package ingen.oasis.specialization.hue.quotes.client;

/** A party on an RFQ; its contacts are quotes Contacts. */
public class Party extends ingen.oasis.specialization.hue.orders.client.Party {
}
