/*
 * Provides the transaction-set versions of the quote hooks for the same manufacturer group. The
 * e-send, spec-registration and attachment checks return true, and RFQs and spec registrations are
 * each sent through a new QuoteTransmit with the chosen rows and files. Response updates look up
 * the manufacturer and run QuoteDownload on the set's quote. Forecasting is turned off here:
 * hasForecast returns false and updateForecast does nothing.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.io.File;
import java.util.List;

import norian.util.Debug;

public class SpecializationO4 extends ingen.oasis.interapp.quotes.SpecializationO4
{
	// constructor
    public SpecializationO4()
    {
    }

    @Override
    public boolean canESendRFQ(UserContext context, CHSC_MANUFACTURERS mfg,
            IQuoteTransactionSet qts)
    {
        return true;
    }

    @Override
    public void updateRFQResponse1MFG(UserContext context,
            IQuoteTransactionSet qts, String strManufacturerID)
    {
        try
        {
            // A failed manufacturer lookup or download is only logged, and the caller is not told.
            CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
            QuoteDownload qd = new QuoteDownload(context, mfg);
            qd.update(qts.getQuote());
        }
        catch(Exception ex)
        {
            Debug.getInstance().log(ex);
        }
    }

    @Override
    public boolean sendRFQ(UserContext context,
    		IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows,
            File[] fileAttached) throws Exception
    {
        QuoteTransmit xmit = new QuoteTransmit();
        return xmit.sendRFQ(context, qts, mfg, qlRows, fileAttached);
    }
    
    @Override
    public boolean canESendSpecificationRegistration(UserContext context,
            CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
    {
    	//implement more code here as necessary
		boolean bSend = true;
		
		return bSend;
    }
    
    public String getSpecificationRegistrationPageID()
    {
    	// Fixed page IDs select the send-options page, one for spec registration and one for RFQ.
    	return "HLISpecRegSendOptions";
    }
    
    public String getRFQPageID()
    {
    	return "HLIRFQSendOptions";
    }
    
    @Override
    public boolean sendSpecificationRegistration(UserContext context,
    		IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows, File[] fileAttached) 
    				throws Exception
    {
        QuoteTransmit xmit = new QuoteTransmit();
        // Same transmitter type as sendRFQ, but this calls its spec-registration method with the
        // same rows and attachments.
        return xmit.sendSpecificationRegistration(context, qts, mfg, qlRows, fileAttached);
    }

    @Override
    public boolean acceptsAttachments(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
    {
        //duplicate the state of eSend
        return true;
    }
    
    @Override
    public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg,
    		IQuoteTransactionSet qts)
    {
    	// Always false, so forecast reporting is never offered for transaction sets, unlike the
    	// sibling Specialization class.
    	return false;
    }

    @Override
    public void updateForecast(UserContext context, CHSC_MANUFACTURERS mfg,
    		IQuoteTransactionSet qts)
    {
    }
}
