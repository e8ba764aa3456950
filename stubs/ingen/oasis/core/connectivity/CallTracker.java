/* Stand-in for the host program's record of one call to a remote service: its outcome is logged. */
package ingen.oasis.core.connectivity;

public class CallTracker {
	private final String strCall;
	private String strOutcome;

	public CallTracker(String strCall) {
		this.strCall = strCall;
	}

	public String getOutcome() {
		return strOutcome;
	}

	private void end(String strOutcome) {
		this.strOutcome = strOutcome;
		System.err.println("Call " + strCall + ": " + strOutcome);
	}

	public void success() {
		end("success");
	}

	public void serverError(String strError) {
		end("server error: " + strError);
	}

	public void exception(Exception ex) {
		end("exception: " + ex);
	}
}
