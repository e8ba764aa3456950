/*
 * Narrows the inherited contacts array to forecast Contact[] by a cast, which succeeds only when
 * the stored array was created as a forecast Contact[].
 */
package ingen.oasis.specialization.hue.forecast.client;

/** A party on a forecast RFQ: an order party whose contacts are forecast contacts. */
public class Party extends ingen.oasis.specialization.hue.orders.client.Party {
	@Override
	public Contact[] getContacts() {
		return (Contact[]) super.getContacts();
	}
}
