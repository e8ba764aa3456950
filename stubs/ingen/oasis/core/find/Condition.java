/* Stand-in for the host program's find-panel condition: a named selection control. */
package ingen.oasis.core.find;

import javax.swing.JPanel;

public class Condition extends JPanel {
	private final String strConditionName;

	public Condition(String strConditionName) {
		this.strConditionName = strConditionName;
	}

	public String getConditionName() {
		return strConditionName;
	}
}
