/*
 * Invoice specialization that declines to receive: canReceive returns false and receive does
 * nothing.
 */
package ingen.oasis.specialization.hue.invoices;

import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

public class Specialization extends ingen.oasis.invoices.Specialization {

	public boolean canReceive() {
		return false;
	}
	
    public void receive(UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env, long lID) throws Exception {
    	
    }
	
}
