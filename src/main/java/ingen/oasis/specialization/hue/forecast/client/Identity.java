package ingen.oasis.specialization.hue.forecast.client;

/** The caller's login, as the forecast service takes it. */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
