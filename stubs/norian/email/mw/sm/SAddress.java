/* Stand-in for the host library's mail address. */
package norian.email.mw.sm;

public class SAddress {
	private final String strAddress;

	public SAddress(String strAddress) {
		this.strAddress = strAddress;
	}

	@Override
	public String toString() {
		return strAddress;
	}
}
