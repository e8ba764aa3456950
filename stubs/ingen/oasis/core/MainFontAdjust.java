/* Stand-in for the host program's font scaling of windows: sizes are used as given. */
package ingen.oasis.core;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;

public class MainFontAdjust {
	public static void setSize(Component cmp, int nWidth, int nHeight) {
		cmp.setSize(nWidth, nHeight);
	}

	public static Dimension getDimension(int nWidth, int nHeight) {
		return new Dimension(nWidth, nHeight);
	}

	public static void adjustFont(JCheckBox cb) {
	}
}
