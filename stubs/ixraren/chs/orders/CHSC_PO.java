/*
 * Stand-in for the host program's purchase-order record (table CHSC_PO, keyed by DBID and POID).
 * Its lines are the CHSC_POLINE rows with the same DBID and POID, in LineID order; its attachments
 * the CHSC_PO_ATTACHMENTS rows. A PO never transmitted is a new order; Action 2 is a release,
 * 3 a change, 4 a cancel, 5 an RMA request.
 */
package ixraren.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;
import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_PO;
import ixraren.sql.RecordStore;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CHSC_PO extends _CHSC_PO implements IAttachmentFactory {

	public List<CHSC_POLINE> getLines() {
		List<CHSC_POLINE> list = RecordStore.find(CHSC_POLINE.class, l -> Objects.equals(l.getDBID(), getDBID()) && l.getPOID() == getPOID());
		list.sort(Comparator.comparingInt(CHSC_POLINE::getLineID));
		return list;
	}

	public int getRowCount() {
		return getLines().size();
	}

	public CHSC_POLINE getLine(int nRow) {
		return getLines().get(nRow);
	}

	/** The line with the UID, or null. */
	public CHSC_POLINE getLineByUID(int nLineUID) {
		for (CHSC_POLINE line : getLines())
			if (line.getLineUID() == nLineUID) return line;
		return null;
	}

	public boolean isNewOrder() {
		return !"Y".equals(getTransmitted());
	}

	public boolean isReleasedOrder() {
		return getAction() == 2;
	}

	public boolean isChangeOrder() {
		return getAction() == 3;
	}

	public boolean isLotPricedOrder() {
		return "Y".equals(getLotPriceOrder());
	}

	/** A new, unsaved attachment of this PO. */
	public IAttachment newAttachment(UserContext context) {
		return new CHSC_PO_ATTACHMENTS(context, this);
	}

	@Override
	public String toString() {
		return getPONumber();
	}
}
