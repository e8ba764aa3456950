/* Stand-in for the host library's whole-file read and write. */
package norian.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RWFile {

	public static byte[] readBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/** Writes the text as UTF-8, replacing the file. */
	public static void writeString(File file, String str) throws IOException {
		Files.writeString(file.toPath(), str, StandardCharsets.UTF_8);
	}
}
