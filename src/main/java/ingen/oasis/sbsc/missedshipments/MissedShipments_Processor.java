/*
 * Finds late part rows on the selected POs and tallies per-manufacturer and grand-total counts and
 * late values. getReportObjects loads the chosen manufacturer IDs into hs. It then walks the rows
 * of each buy or commissioned PO, filters them with hasShipment and isBrand, and sorts each into
 * late or on time with isLate, updating hsStatistics and sTotal. Only late rows are returned as
 * report objects. postProcess then writes the summary table and grand totals into every available
 * document. The statistics are only ever added to, so they cover every getReportObjects call made
 * on this instance.
 */
package ingen.oasis.sbsc.missedshipments;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.reports.IReport;
import ingen.oasis.interapp.reports.IStatus;
import ingen.oasis.orders.TransactionSet_Factory;
import ingen.oasis.reports2.grp.processor.GenericReport_Processor;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.math.BDMath;
import ixraren.math.Constants;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class MissedShipments_Processor extends GenericReport_Processor {

	/**
	 * Assigned from report.getContent() in the constructor; it supplies the POs, manufacturer
	 * choice, timeframe and summary-only flag.
	 */
	MissedShipments_selection sel;

	/**
	 * Manufacturer IDs picked in the selection panel; when empty, isBrand lets every manufacturer
	 * through.
	 */
	HashSet<String> hs = new HashSet<String>();
	/**
	 * Keyed by manufacturer ID; an entry is created the first time a qualifying row for that
	 * manufacturer is counted.
	 */
	HashMap<String, Statistics> hsStatistics = new HashMap<String, Statistics>();

	/**
	 * Counters and late-value sums for one manufacturer or for the grand total. The value sums
	 * start as null and stay null until a late row is added.
	 */
	public class Statistics {
		int nLateShipments = 0;
		int nTotalShipments = 0;
		int nOnTimeShipments = 0;
		BigDecimal bdTotalCommissionValueLate = null;
		BigDecimal bdTotalSellValueLate = null;
		BigDecimal bdTotalNetValueLate = null;

		public int getLateShipments() {
			return nLateShipments;
		}
		public int getTotalShipments() {
			return nTotalShipments;
		}
		public int getOnTimeShipments() {
			return nOnTimeShipments;
		}
		public BigDecimal getTotalCommissionValueLate() {
			return bdTotalCommissionValueLate;
		}
		public BigDecimal getTotalSellValueLate() {
			return bdTotalSellValueLate;
		}
		public BigDecimal getTotalNetValueLate() {
			return bdTotalNetValueLate;
		}

		public void addLateShipment() {
			nLateShipments++;
		}
		public void addTotalShipments() {
			nTotalShipments++;
		}
		public void addOnTimeShipments() {
			nOnTimeShipments++;
		}
		/**
		 * All three sums are updated together, so they always cover the same set of late rows.
		 */
		public void addValue(BigDecimal bdSell,BigDecimal bdNet,BigDecimal bdCommission) {
			bdTotalCommissionValueLate = norian.math.BDMath.add(bdTotalCommissionValueLate,bdCommission);
			bdTotalSellValueLate = norian.math.BDMath.add(bdTotalSellValueLate,bdSell);
			bdTotalNetValueLate = norian.math.BDMath.add(bdTotalNetValueLate,bdNet);
		}
	}

	/**
	 * Grand total across all manufacturers, updated in step with the per-manufacturer entry for
	 * every counted row.
	 */
	Statistics sTotal = new Statistics();

	public MissedShipments_Processor(UserContext context, IReport report,
			IStatus status) throws Exception {
		super(context, report, status);
		setFieldFactory("MissedShipments_FieldList.xml");
		addGroupField("Manufacturer");
		sel = (MissedShipments_selection) report.getContent();
	}

	public void addManufacturerID(String manufacturerID) {
		hs.add(manufacturerID);
	}

	/*
	 * Checks the row's manufacturer against the selection (NONE = ALL)
	 */
	boolean isBrand(ITransactionSetRow row) {
		boolean result;
		if(hs.isEmpty()) result = true;
		else
			result = hs.contains(row.getManufacturerID());
		return result;
	}

	protected Object[] getReportObjects(IStatus status) throws Exception {
		// Rebuilt on each call so manufacturer choices from an earlier run do not linger.
		hs.clear();

		for (CHSC_MANUFACTURERS m : sel.getSelectedManufacturers()) {
			hs.add(m.getManufacturerID());
		}

		ArrayList al = new ArrayList();
		status.setStatus("Running query on server");
		CHSC_PO[] pos = sel.getReportObjects(getContext());
		int nCount = 0;
		// Set before the loop so the progress count passed with each status message is measured
		// against pos.length.
		status.setTotalCount(pos.length);
		for (CHSC_PO po : pos) {
			status.setStatus("Checking PO# " + po.getPONumber(), (nCount++));
			// A stop request ends the loop but still returns the late rows collected so far.
			if (status.isRequestStop())
				break;

			// POs that are neither buy nor commissioned add nothing to the result or the
			// statistics.
			if (po.isBuy() || po.isCommissioned()) {

				ITransactionSet set = TransactionSet_Factory.getInstance()
						.getTransactionSet(null, getContext(), po);
				if (set == null || set.getRows() == null) {
					continue;
				}
				for (ITransactionSetRow row : set.getRowsForTransaction(set
						.getReferencedPO())) {
					// A row counts only if it is an uncancelled part, has a shipped line inside
					// the timeframe, and passes the manufacturer filter.
					if (!row.isPart() || row.isCancelled() || !hasShipment(row)
							|| !isBrand(row)) {
						continue;
					}
					Statistics s = hsStatistics.get(row.getManufacturerID());
					if(s==null) {
						s = new Statistics();
						hsStatistics.put(row.getManufacturerID(),s);
					}

					// Each counted row lands in exactly one of late or on time, so late plus on
					// time equals the total. For example, 10 rows with 3 late give an on-time
					// share of 7 out of 10.
					sTotal.addTotalShipments();
					s.addTotalShipments();
					if (isLate(row)) {
						al.add(row);

						sTotal.addLateShipment();
						s.addLateShipment();

						// Net is quantity times buy price, and commission is net times the
						// commission rate divided by 100 at scale 2. Example: quantity 4, buy
						// price 25.00, rate 10 give net 100.00 and commission 10.00.
						BigDecimal bdNetPrice  = BDMath.multiply(row.getNetQuantity(), row.getBuyPrice());
						BigDecimal bdSellPrice= BDMath.multiply(row.getNetQuantity(), row.getSellPrice());
						BigDecimal bdCommission =  BDMath.multiply(bdNetPrice,row.getCommission());
						bdCommission = BDMath.divide(bdCommission,Constants.bd100,2);
						s.addValue(bdSellPrice,bdNetPrice,bdCommission);
						sTotal.addValue(bdSellPrice,bdNetPrice,bdCommission);
					} else {
						s.addOnTimeShipments();
						sTotal.addOnTimeShipments();						
					}
				}
			}
		}
		return al.toArray();
	}

	/**
	 * Follows the same split rule as getLastDate: a split row has a shipment if any of its splits
	 * does. Otherwise the row needs a line with date type 2 whose shipped date is inside the
	 * timeframe.
	 */
	boolean hasShipment(ITransactionSetRow row) {
		boolean bHasShipment = false;
		if( row.getSplits()!=null && row.getSplits().size()>0 ) {
			for( ITransactionSetRow split:row.getSplits() ) {
				if( hasShipment(split) ) {
					bHasShipment = true;
					break;
				}
			}
			return bHasShipment;
		}
		for (CHSC_SHIPMENTLINE sl : row.getShipments()) {
			if (sl.getDateType() == 2
					&& sel.isInTimeframe(sl.getDateShipped())) {
				bHasShipment = true;
				break;
			}
		}
		return bHasShipment;
	}

	/**
	 * Late means the earliest schedule date is strictly before the latest shipped date, and that
	 * shipped date is inside the timeframe. A missing date on either side makes the row count as
	 * on time. Example: scheduled 1 Mar and shipped 4 Mar is late; shipped 1 Mar is not.
	 */
	boolean isLate(ITransactionSetRow row) throws SQLException {
		boolean bLate = false;
		Date dateOriginal = OriginalDate.getFirstDate(row);
		Date dateActual = ActualDate.getLastDate(row);

		if (dateOriginal != null && dateActual != null
				&& dateOriginal.before(dateActual)) {
			if (sel.isInTimeframe(dateActual))
				bLate = true;
		}
		return bLate;
	}

	@Override
	protected void postProcess() throws Exception {
		super.postProcess();
		for( Document doc:getAvailableDocuments()) {
			// Seven columns: manufacturer ID, late count, total count, on-time percentage (on time
			// over total), then the late commission, sell and net sums.
			DynamicTable dt = new DynamicTable(7);
			dt.setHeader(0, "Manufacturer");
			dt.setHeader(1, "TotalLateShipments");
			dt.setHeader(2, "TotalShipments");
			dt.setHeader(3, "OnTimePercentage");
			dt.setHeader(4, "Commission");
			dt.setHeader(5, "Sell");
			dt.setHeader(6, "Net");

			for( String key:norian.util.HashMap.getAndSortKeys(hsStatistics) ) {
				Statistics s = hsStatistics.get(key);
				dt.addRow();
				dt.set(0,key);
				dt.set(1,styles.NFormat(s.getLateShipments()));
				dt.set(2,styles.NFormat(s.getTotalShipments()));
				dt.set(3,styles.P2Format(s.getOnTimeShipments(),s.getTotalShipments()));
				dt.set(4,styles.CFormat(s.getTotalCommissionValueLate()));
				dt.set(5,styles.CFormat(s.getTotalSellValueLate()));
				dt.set(6,styles.CFormat(s.getTotalNetValueLate()));
			}
			doc.setData("STable",dt);

			doc.setData("GTTotalLateShipments",styles.NFormat(sTotal.getLateShipments()));
			doc.setData("GTTotalShipments",styles.NFormat(sTotal.getTotalShipments()));
			doc.setData("GTOnTimePercentage",styles.P2Format(sTotal.getOnTimeShipments(),sTotal.getTotalShipments()));
			doc.setData("GTCommission",styles.CFormat(sTotal.getTotalCommissionValueLate()));
			doc.setData("GTSell",styles.CFormat(sTotal.getTotalSellValueLate()));
			doc.setData("GTNet",styles.CFormat(sTotal.getTotalNetValueLate()));

			// When Summary Only is checked, each document's DETAILTABLES entry is set to null,
			// while the summary table and grand totals above are kept.
			if( sel.isSummaryOnly() ) doc.setData("DETAILTABLES",null);
		}
	}
}
