/*
 * Part of the host program stand-in: the record base of every attachment table (PO, quote,
 * territory, payment). The content is kept Base64-encoded in the "Attachment" value; a new
 * attachment takes the next AttachmentID of its table when saved.
 */
package ingen.oasis.swing.attachments;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Base64;

public abstract class AttachmentRecord extends DBObject implements IAttachment {

	protected AttachmentRecord() {
	}

	/** A new, unsaved attachment, stamped. */
	protected AttachmentRecord(UserContext context) {
		set("EntryDate", context.getDBTime());
		set("UserID", context.getUserID());
	}

	public int getAttachmentID() { return getInt("AttachmentID"); }
	public String getFileName() { return getString("FileName"); }
	public void setFileName(String str) { set("FileName", str); }
	public String getDescription() { return getString("Description"); }
	public void setDescription(String str) { set("Description", str); }
	public String getNote() { return getString("Note"); }
	public void setNote(String str) { set("Note", str); }
	public String getTagKey() { return getString("TagKey"); }
	public void setTagKey(String str) { set("TagKey", str); }
	public String getTagValue() { return getString("TagValue"); }
	public void setTagValue(String str) { set("TagValue", str); }

	@Override
	public void save(Connection conn) throws SQLException {
		if (getAttachmentID() == 0) set("AttachmentID", RecordStore.nextID(getClass(), "AttachmentID"));
		super.save(conn);
	}

	public byte[] getAttachment() {
		String str = getString("Attachment");
		return str == null ? new byte[0] : Base64.getDecoder().decode(str);
	}

	public void setAttachment(byte[] ab) {
		set("Attachment", ab == null ? null : Base64.getEncoder().encodeToString(ab));
	}

	public void setAttachment(File file) throws IOException {
		setAttachment(Files.readAllBytes(file.toPath()));
	}
}
