/*
 * Typed client for the ScoreCard port. Its one operation, create, sends an Identity and a
 * ScoreCard through SoapBindingStub.invoke in the urn:scorecards.client.hue namespace and casts
 * the answer.
 */
package ingen.oasis.specialization.hue.scorecards.client;

import ingen.oasis.specialization.hue.supervisor.client.SoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Axis SOAP (rpc/encoded) binding of the ScoreCard port: each operation is one Call to the endpoint,
 * with the scorecards beans mapped by Axis's bean serializer.
 */
public class ScoreCardSoapBindingStub extends SoapBindingStub implements ScoreCards {
	public ScoreCardSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// No array types are registered, so only the three bean mappings exist for this port.
		super(endpointURL, service, "urn:scorecards.client.hue", new Class<?>[] { Identity.class, ScoreCard.class, ScoreCardSubmitResponse.class },
				new Class<?>[0]);
	}

	public ScoreCardSubmitResponse create(Identity identity, ScoreCard scorecard) throws RemoteException {
		return (ScoreCardSubmitResponse) invoke("create", ScoreCardSubmitResponse.class, "identity", Identity.class, identity,
				"scorecard", ScoreCard.class, scorecard);
	}
}
