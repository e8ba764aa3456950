package ingen.oasis.specialization.hue.scorecards.client;

/** The ScoreCards service's answer (the plug-in reads no fields). */
public class ScoreCardSubmitResponse implements java.io.Serializable {
}
