/*
 * Stand-in for the host program's mail sender: each message goes into its own folder of the outbox
 * (folder "outbox" beside the data file): message.txt with the headers and text, and a copy of
 * every attached file. The message's sent date is set when it is written.
 */
package ingen.oasis.interapp.messaging;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import norian.email.mw.sm.SAddress;

public class SendMessage {
	private static final SendMessage instance = new SendMessage();
	private int nSent;

	public static SendMessage getInstance() {
		return instance;
	}

	public synchronized void sendMessage(Component cmp, boolean bShowProgress, UserContext context, String strTemplate, Object record, Message msg) throws IOException {
		Date now = new Date();
		Path dir = outbox().resolve(new SimpleDateFormat("yyyyMMdd-HHmmss").format(now) + "-" + (++nSent));
		Files.createDirectories(dir);
		StringBuilder sb = new StringBuilder();
		sb.append("From: ").append(msg.getFrom() == null ? "" : msg.getFrom().getEMail()).append('\n');
		for (SAddress addr : msg.getTo())
			sb.append("To: ").append(addr).append('\n');
		sb.append("Subject: ").append(msg.getSubject()).append('\n');
		for (Message.Item item : msg.getItems()) {
			if (item.getContent(false) instanceof File) {
				File file = (File) item.getContent(false);
				Files.copy(file.toPath(), dir.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
				sb.append("Attachment (").append(item.getType()).append("): ").append(file.getName()).append('\n');
			}
		}
		sb.append('\n').append(msg.getContent() == null ? "" : msg.getContent()).append('\n');
		Files.writeString(dir.resolve("message.txt"), sb, StandardCharsets.UTF_8);
		msg.setDateSent(now);
	}

	public static Path outbox() {
		return RecordStore.getFile().getAbsoluteFile().toPath().resolveSibling("outbox");
	}
}
