package ingen.oasis.specialization.hue.scorecards.client;

/** The caller's login, as the scorecards service takes it. */
public class Identity extends ingen.oasis.specialization.hue.supervisor.client.Identity {
}
