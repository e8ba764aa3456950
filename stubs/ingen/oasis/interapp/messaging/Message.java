/* Stand-in for the host program's outgoing mail message about a record: items, addresses, text. */
package ingen.oasis.interapp.messaging;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_USERS;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import norian.email.IMessageItem;
import norian.email.mw.sm.SAddress;

public class Message {
	/** One attachment: its type and its content (a File for "pdf"). */
	public static class Item implements IMessageItem {
		private String strType;
		private Object content;

		public void setContent(String strType, Object content) {
			this.strType = strType;
			this.content = content;
		}

		public Object getContent(boolean bCreate) {
			return content;
		}

		public String getType() {
			return strType;
		}
	}

	private final List<Item> items = new ArrayList<>();
	private final List<SAddress> to = new ArrayList<>();
	private CHSC_USERS from;
	private String strSubject, strContentType, strContent;
	private Date dateSent;

	/** A message about the record (an order or a quote). */
	public Message(UserContext context, Object record) {
	}

	public IMessageItem addItem() {
		Item item = new Item();
		items.add(item);
		return item;
	}

	public void setFrom(CHSC_USERS from) {
		this.from = from;
	}

	public void addTo(SAddress addr) {
		to.add(addr);
	}

	public void setSubject(String strSubject) {
		this.strSubject = strSubject;
	}

	public void setContent(String strContentType, String strContent) {
		this.strContentType = strContentType;
		this.strContent = strContent;
	}

	public List<Item> getItems() {
		return items;
	}

	public List<SAddress> getTo() {
		return to;
	}

	public CHSC_USERS getFrom() {
		return from;
	}

	public String getSubject() {
		return strSubject;
	}

	public String getContent() {
		return strContent;
	}

	public Date getDateSent() {
		return dateSent;
	}

	public void setDateSent(Date dateSent) {
		this.dateSent = dateSent;
	}
}
