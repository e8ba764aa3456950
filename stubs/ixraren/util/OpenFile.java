/* Stand-in for the host program's file opener: opens a file in the desktop's program for it. */
package ixraren.util;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class OpenFile {
	private static final OpenFile one = new OpenFile();

	public static OpenFile getInstance() {
		return one;
	}

	/** Throws when this machine has no desktop to open files with. */
	public void open(Component cmp, String strPath) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			throw new IOException("No desktop to open " + strPath);
		Desktop.getDesktop().open(new File(strPath));
	}
}
