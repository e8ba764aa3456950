package ingen.oasis.specialization.hue.commissions.client;

/** The caller's login, as the commissions package keeps it (Security.getIdentityCommissions). */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
