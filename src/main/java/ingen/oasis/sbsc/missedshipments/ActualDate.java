/*
 * Supplies a report date field showing a row's latest shipped date. getValue formats the result of
 * getLastDate for transaction set rows, and returns a fixed sample string when the object is null.
 * getLastDate walks a row's splits recursively, or its shipment lines with date type 2, and keeps
 * the latest date through latest. MissedShipments_Processor.isLate calls getLastDate directly and
 * compares it with OriginalDate.getFirstDate.
 */
package ingen.oasis.sbsc.missedshipments;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.reports.DateField;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.print.Styles;

import java.sql.SQLException;
import java.util.Date;

public class ActualDate extends DateField {

    public ActualDate() {
    	int count=10;
    }

    public String getName() {
        return "ActualDate";
    }

    public String getDisplayName() {
        return "Actual Date";
    }

    public String getDescription() {
        return "Actual ship date for line (last one)";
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
    		Date date = getLastDate(row);
            value=Styles.getInstance().DFormat(date);
        } else
        if (object == null) { /* sample value when no object is given */
            value = "Dec 5, 2011";
        }
        return value;
    }

    /**
     * A row with at least one split ignores its own shipment lines and returns the latest date
     * across its splits. Returns null when no qualifying line has a date.
     */
    public static Date getLastDate(ITransactionSetRow row) throws SQLException {
        Date date=null;
        if( row.getSplits()!=null && row.getSplits().size()>0 ) {
            for( ITransactionSetRow split:row.getSplits() ) {
                date = latest(date,getLastDate(split));
            }
        } else {
            for( CHSC_SHIPMENTLINE sl:row.getShipments() ) {
    	        if (sl.getDateType() == 2) {
                    date = latest(date,sl.getDateShipped());
                }
            }
        }
        return date;
    }

    /**
     * Null-tolerant maximum: a null argument yields the other one, and equal dates return date2.
     * For example, 3 Mar and 5 Mar give 5 Mar.
     */
    static Date latest(Date date1,Date date2) {
    	if( date1==null ) return date2;
    	if( date2==null ) return date1;
    	if( date1.after(date2) ) return date1;
    	return date2;
    }

    
}
