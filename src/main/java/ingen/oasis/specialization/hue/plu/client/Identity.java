package ingen.oasis.specialization.hue.plu.client;

/** The caller's login, as the plu service takes it. */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
