/* Stand-in for the host program's attachment owner (an order, quote, payment ...): makes its new attachments. */
package ingen.oasis.swing.attachments;

import ixraren.chs.UserContext;

public interface IAttachmentFactory {

	/** A new, unsaved attachment keyed to this record. */
	IAttachment newAttachment(UserContext context);
}
