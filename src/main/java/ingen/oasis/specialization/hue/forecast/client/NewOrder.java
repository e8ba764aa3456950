package ingen.oasis.specialization.hue.forecast.client;

/** An order update for the forecast service (the plug-in sends none, so it has no fields). */
public class NewOrder implements java.io.Serializable {
}
