/*
 * Declares the single remote call that submits a scorecard together with an identity and returns
 * the submit response.
 */
package ingen.oasis.specialization.hue.scorecards.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * ScoreCards webservice interface
 * 
 */
public interface ScoreCards extends Remote {
 public ScoreCardSubmitResponse create(Identity identity, ScoreCard scorecard) throws RemoteException;
}
