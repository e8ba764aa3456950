package ingen.oasis.specialization.hue.quotes.client;

/** The caller's login, as the quotes service takes it. */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
