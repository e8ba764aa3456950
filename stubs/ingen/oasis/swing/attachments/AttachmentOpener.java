/* Stand-in for the host program's attachment opener: writes the attachment to a temporary file and opens it. */
package ingen.oasis.swing.attachments;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AttachmentOpener {

	static final AttachmentOpener one = new AttachmentOpener();

	public static AttachmentOpener getInstance() {
		return one;
	}

	/** Opens the file in the desktop's program for it; without a desktop the file's path is printed. */
	public void open(Component cmp, UserContext context, DBObject owner, IAttachment att) throws IOException {
		File dir = Files.createTempDirectory("attachment").toFile();
		File file = new File(dir, new File(att.getFileName()).getName());
		Files.write(file.toPath(), att.getAttachment());
		if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()) Desktop.getDesktop().open(file);
		else System.out.println("Attachment " + att.getDescription() + ": " + file.getAbsolutePath());
	}
}
