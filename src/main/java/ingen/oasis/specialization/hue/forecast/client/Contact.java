package ingen.oasis.specialization.hue.forecast.client;

/** A contact person of a party on a forecast RFQ. */
public class Contact extends ingen.oasis.specialization.hue.orders.client.Contact {
}
