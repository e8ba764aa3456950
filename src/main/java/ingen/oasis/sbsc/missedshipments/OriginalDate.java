/*
 * Supplies a report date field showing a row's earliest schedule date, the counterpart of
 * ActualDate. getValue formats getFirstDate for transaction set rows and returns a fixed sample
 * string for null. getFirstDate recurses through splits when a row has them. Otherwise it checks
 * each shipment line's schedule date and every history entry with date type 1, keeping the
 * earliest through earliest. The processor compares this date with ActualDate.getLastDate to
 * decide whether a row is late.
 */
package ingen.oasis.sbsc.missedshipments;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.reports.DateField;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE_HISTORY;
import ixraren.print.Styles;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class OriginalDate extends DateField {

    public OriginalDate() {
    }

    public String getName() {
        return "OriginalDate";
    }

    public String getDisplayName() {
        return "Original Date";
    }

    public String getDescription() {
        return "Original (first) schedule date";
    }

    public int getDefaultWidth() {
        return 75;
    }

    /**
     * Only an ITransactionSetRow produces a real value; the other recognised types, and any
     * unrecognised object, return null.
     */
    public Object getValue(UserContext context, Object object) throws Exception {
    	String value=null;
    	if (object instanceof _CHSC_PO) {
            _CHSC_PO po = (_CHSC_PO) object;
        } else
    	if( object instanceof ITransactionSet ) {
    		ITransactionSet cs=(ITransactionSet)object;
        } else
    	if( object instanceof CHSC_POLINE ) {
    		CHSC_POLINE poline=(CHSC_POLINE)object;
        } else
    	if( object instanceof ITransactionSetRow ) {
    		ITransactionSetRow row=(ITransactionSetRow)object;
    		Date date = getFirstDate(row);
            value=Styles.getInstance().DFormat(date);
        } else
        if (object == null) { /* sample value when no object is given */
            value = "Dec 5, 2011";
        }
        return value;
    }

    /**
     * For a row without splits, history is fetched on the row's connection once for every shipment
     * line, whatever that line's own date type. A row with splits returns the earliest date across
     * its splits. Returns null if nothing qualifies.
     */
    public static Date getFirstDate(ITransactionSetRow row) throws SQLException {
        Date date=null;
        if( row.getSplits()!=null && row.getSplits().size()>0 ) {
	        for( ITransactionSetRow split:row.getSplits() ) {
              date = earliest(date,getFirstDate(split));
	        }
	    } else {
	        for( CHSC_SHIPMENTLINE sl:row.getShipments() ) {
		        if (sl.getDateType() == 1) {
	                date = earliest(date,sl.getScheduleDate());
	            }
		        // earlier schedule dates are kept in the shipment line history
		        Vector history = CHSC_SHIPMENTLINE_HISTORY.getHistoryUID(row.getConnection(),sl.getDBID(),sl.getShipmentID(),sl.getLineUID());
		        for (Object historyObject:history) {
		        	CHSC_SHIPMENTLINE_HISTORY historyRow = (CHSC_SHIPMENTLINE_HISTORY)historyObject;
			        if (historyRow.getDateType() == 1) {
		                date = earliest(date,historyRow.getScheduleDate());
		            }
	            }
	        }
	    }
        return date;
    }

    /**
     * Null-tolerant minimum: a null argument yields the other one, and equal dates return date1.
     * For example, 3 Mar and 5 Mar give 3 Mar.
     */
    static Date earliest(Date date1,Date date2) {
    	if( date1==null ) return date2;
    	if( date2==null ) return date1;
    	if( date1.after(date2) ) return date2;
    	return date1;
    }
    

}
