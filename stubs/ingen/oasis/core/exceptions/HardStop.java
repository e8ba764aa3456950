/* Stand-in for the host program's exception that stops an action with a message for the user. */
package ingen.oasis.core.exceptions;

public class HardStop extends Exception {
	public HardStop(String strMessage) {
		super(strMessage);
	}
}
