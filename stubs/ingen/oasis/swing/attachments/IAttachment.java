/* Stand-in for the host program's attachment: a file (name and bytes) with a description and a tag. */
package ingen.oasis.swing.attachments;

public interface IAttachment {

	String getFileName();

	void setFileName(String str);

	String getDescription();

	void setDescription(String str);

	byte[] getAttachment();

	void setAttachment(byte[] ab);

	String getTagKey();

	String getTagValue();
}
