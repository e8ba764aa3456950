/* Stand-in for the host program's question box: a JOptionPane with two answers. */
package ixraren.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class Question {

	/** Returns the text of the chosen answer, or null when the box is closed (or there is no screen). */
	public static String question(Component cmp, String strTitle, String strQuestion, String strYes, String strNo) {
		if (GraphicsEnvironment.isHeadless()) return null;
		String[] astr = { strYes, strNo };
		int[] an = new int[1];
		norian.swing.Message.onEDT(() -> an[0] = JOptionPane.showOptionDialog(cmp, strQuestion, strTitle, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, astr, strYes));
		return an[0] < 0 ? null : astr[an[0]];
	}
}
