package ingen.oasis.specialization.hue.orders.client;

/** The caller's login, as the orders service takes it. */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
