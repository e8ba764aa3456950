/* Stand-in for the host program's record of one job run: its summary and whether it failed. */
package ingen.oasis.interapp.jobs;

public class JobData {
	private String strSummary;
	private boolean bException;

	public String getSummary() {
		return strSummary;
	}

	public void setSummary(String strSummary) {
		this.strSummary = strSummary;
	}

	public boolean isException() {
		return bException;
	}

	public void setException(boolean bException) {
		this.bException = bException;
	}
}
