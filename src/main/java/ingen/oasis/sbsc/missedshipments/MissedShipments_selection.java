/*
 * Swing panel holding the report criteria: a PO find panel on the Selection tab, and a shipment
 * timeframe plus a Summary Only box on the General tab. getReportObjects turns the find criteria,
 * plus an optional timeframe subquery, into a PO load. isInTimeframe applies the same from/to
 * bounds to single dates in memory. getSelectedManufacturers exposes the find panel's Manufacturer
 * condition. getPreferences and setPreferences save and restore the find panel and timeframe as
 * XML; the summary checkbox is not saved.
 */
package ingen.oasis.sbsc.missedshipments;

import ingen.oasis.core.find.Condition;
import ingen.oasis.core.find.SelectManufacturer;
import ingen.oasis.orders.POFindPanel;

import ixraren.chs.DBLogin;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.Query;
import ixraren.swing.LabeledFTTimeframeCombo;
import ixraren.swing.TimeframeCombo;
import ixraren.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MissedShipments_selection extends JPanel {
    private JCheckBox cbSummary;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private POFindPanel pnlFind;
    private LabeledFTTimeframeCombo tfShipments;

    /** Creates new form MissedShipments_selection */
    public MissedShipments_selection() {
        initComponents();
    }

    /**
     * The timeframe filter is added only when both bounds are non-blank; otherwise only the find
     * panel's conditions restrict which POs load.
     */
    protected CHSC_PO[] getReportObjects(UserContext context) throws Exception {
        
        Query q = pnlFind.getQuery(context,"CHSC_PO","po");

        String strQuery = null;
        String strField = "sl.DateShipped";
        // Dashes become spaces and the result is trimmed, so a bound made only of dashes and
        // spaces counts as blank.
        String strFrom = tfShipments.getValueFrom().replace('-', ' ').trim();
        String strTo = tfShipments.getValueTo().replace('-', ' ').trim();

        if (!StringExtras.isBlankNULL(strFrom) && !StringExtras.isBlankNULL(strTo)) {

        	// Both bounds compare against sl.DateShipped and accept equality, joined with AND.
        	String strCondition = TimeframeCombo.conditionDBValue(DBLogin.getAnyConnection(), strField, " >= ", strFrom, -1) + " AND " +
        		TimeframeCombo.conditionDBValue(DBLogin.getAnyConnection(), strField, " <= ", strTo, 1);

        	// only POs with at least one actual shipment inside the timeframe
        	String strF = " (SELECT COUNT(*) " +
        		" FROM CHSC_SHIPMENT s, CHSC_SHIPMENTLINE sl " +
        		" WHERE s.ParentDBID = po.DBID " +
                " AND s.ParentID = po.POID " +
                " AND s.DBID = sl.DBID " +
                " AND s.ShipmentID = sl.ShipmentID " +
                " AND sl.DateType = 2 " +
        		" AND $C " +
        		" ) > 0  ";
        	// The subquery refers to the outer alias po, so it depends on the alias passed to
        	// getQuery above staying the same.
        	strQuery = StringExtras.replaceAll(strF,"$C",strCondition);

        	q.addWhere(strQuery);
        }

        return CHSC_PO_Factory.getInstance()
                .loadObjectsFromIDs(context, q.getQuery());

    }

    /**
     * A null string leaves the panel unchanged; the keys read here must match those written by
     * getPreferences.
     */
    public void setPreferences(String preferences) {
        if (preferences != null) {
            Hashtable prefs = new Hashtable();
            ixraren.util.Hashtable.getXML(prefs, preferences);

            pnlFind.setXML((String) prefs.get("pnlFind"));
            tfShipments.setValue((String) prefs.get("tfShipments.from"),(String) prefs.get("tfShipments.to"));

        }
    }

    /**
     * Only the find panel and the two timeframe bounds are stored; the summary checkbox state is
     * not.
     */
    public String getPreferences() {
        Hashtable prefs = new Hashtable();
        prefs.put("pnlFind", pnlFind.getXML());
        prefs.put("tfShipments.from", tfShipments.getValueFrom());
        prefs.put("tfShipments.to", tfShipments.getValueTo());
        return ixraren.util.Hashtable.getXML(prefs);

    }

    /**
     * The cast requires the Manufacturer condition to be a SelectManufacturer; any other condition
     * type throws ClassCastException.
     */
    public CHSC_MANUFACTURERS[] getSelectedManufacturers() {
    	Condition cond = pnlFind.getCondition("Manufacturer");
    	SelectManufacturer sm = (SelectManufacturer)cond;
    	return sm.getSelectedManufacturers();
    }

    /**
     * Uses the same blank rule as getReportObjects: if either bound is blank, every date passes.
     * Otherwise the date must compare at or after the from bound and at or before the to bound.
     */
    public boolean isInTimeframe(Date date) {
        boolean bInTimeframe;
        String strFrom = tfShipments.getValueFrom().replace('-', ' ').trim();
        String strTo = tfShipments.getValueTo().replace('-', ' ').trim();

        if (!StringExtras.isBlankNULL(strFrom)
                && !StringExtras.isBlankNULL(strTo)) {
            bInTimeframe = (TimeframeCombo.compare(date, strFrom) >= 0)
                    && (TimeframeCombo.compare(date, strTo) <= 0);
        } else {
            bInTimeframe = true;
        }
        return bInTimeframe;
    }

    /**
     * Read by the processor's postProcess to decide whether detail tables are dropped.
     */
    public boolean isSummaryOnly() {
    	return cbSummary.isSelected();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        tfShipments = new LabeledFTTimeframeCombo();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cbSummary = new JCheckBox();
        pnlFind = new POFindPanel();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        tfShipments.setCaption("Shipments during:  ");
        jPanel2.add(tfShipments);

        jLabel1.setText("Will ignore customer side transactions (vendor orders only)");
        jPanel2.add(jLabel1);

        jLabel2.setText("Will not evaluate Picks");
        jPanel2.add(jLabel2);

        jLabel3.setText("V2.1");
        jPanel2.add(jLabel3);

        cbSummary.setText("Summary Only");
        jPanel2.add(cbSummary);

        jPanel1.add(jPanel2);

        jTabbedPane1.addTab("General", jPanel1);
        jTabbedPane1.addTab("Selection", pnlFind);

        add(jTabbedPane1, BorderLayout.CENTER);

    }

}
