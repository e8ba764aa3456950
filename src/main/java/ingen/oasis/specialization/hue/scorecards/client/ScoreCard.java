package ingen.oasis.specialization.hue.scorecards.client;

/** A scorecard for the ScoreCards service (the plug-in fills no fields). */
public class ScoreCard implements java.io.Serializable {
}
