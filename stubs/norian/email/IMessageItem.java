/* Stand-in for the host library's mail message item (an attachment or body part). */
package norian.email;

public interface IMessageItem {
	/** Sets the item's type (e.g. "pdf") and content (e.g. the File to attach). */
	void setContent(String strType, Object content);

	/** The content; with bCreate an item that makes its content on demand (e.g. a printed PDF) makes it now. */
	Object getContent(boolean bCreate) throws Exception;
}
