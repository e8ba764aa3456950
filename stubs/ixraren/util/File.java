/* Stand-in for the host program's file helpers. */
package ixraren.util;

import java.io.IOException;
import java.nio.file.Files;

public class File {

	public static byte[] getBytes(java.io.File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
