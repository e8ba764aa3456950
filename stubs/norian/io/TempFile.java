/* Stand-in for the host library's temporary files, under the JDK's temporary directory. */
package norian.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TempFile {

	public static String getTempDirectory() {
		return System.getProperty("java.io.tmpdir");
	}

	/** A new empty file with exactly this name, in a fresh folder of its own; both go when the program ends. */
	public static File createTempFile(String strName) throws IOException {
		File dir = Files.createTempDirectory(new File(getTempDirectory()).toPath(), "oasis").toFile();
		dir.deleteOnExit();
		File file = new File(dir, strName);
		file.createNewFile();
		file.deleteOnExit();
		return file;
	}
}
