/*
 * Turns on commission payment download for this manufacturer. download asks for a division and,
 * when one is chosen, runs Downloader under a progress monitor for the given payment.
 */
package ingen.oasis.specialization.hue.commissions;

import ingen.oasis.payments2.interapp.IDeductionAdder;

import ixraren.chs.UserContext;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.swing.WaitForMe;

import java.awt.Component;

public class Specialization extends ingen.oasis.payments2.interapp.Specialization {
	@Override
	public boolean hasPaymentDownload(String strManufacturerID)throws Exception{
		// The manufacturer supports commission payment downloads
		return true;
	}
	@Override
	public boolean download(Component cmp, UserContext context, String strManufacturerID, CHSC_PAYMENT pmt, IDeductionAdder ida)throws Exception{
		// Returns false without downloading when the dialog yields a blank division, as on Cancel
		// or with no owning window. True means the download was started, and the download's own
		// errors are handled inside Downloader.
		boolean b = false;
		String strSegment = getSegmentSelection(cmp);
		if (!norian.util.NString.isBlank(strSegment)){
			// Set up the downloader for wait-for-me
			Downloader down = new Downloader(cmp, context, strManufacturerID, pmt);
			down.setSegmentSelection(strSegment);
			WaitForMe.activate(cmp, "Downloading commissions from CURRENT", down);
			b = true;
		}
		return b;
	}
	public String getSegmentSelection(Component cmp) {
		return GetCommissionSegment_dialog.activate(cmp);
	}
}
