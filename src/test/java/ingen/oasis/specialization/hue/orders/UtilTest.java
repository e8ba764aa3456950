/*
 * Checks how Util groups the manufacturer's sales item and schedule rows, built as JSON text by
 * item() and schedule(), into parent lines keyed by item number. describe() flattens the resulting
 * map into one sorted string, so the whole grouping can be asserted at once. Sales order numbers,
 * quantities, lookup by order and invoice matching are covered too.
 */
package ingen.oasis.specialization.hue.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import norian.json.JObject;

/** The grouping of the manufacturer's order lines that O1's status and invoice documents rest on. */
class UtilTest {

	static String item(int nSO, int nItem, String strOASISLine, String strCatalog, int nQty) {
		// OAS_ORD_LIN is left out entirely when strOASISLine is null, and PRODUCT_NUMBER is always
		// the catalog id prefixed with M-.
		return "{\"ORDER_NUMBER\":" + nSO + ",\"ITEM_NUMBER\":" + nItem + (strOASISLine == null ? "" : ",\"OAS_ORD_LIN\":" + strOASISLine)
				+ ",\"CAT_ID\":\"" + strCatalog + "\",\"PRODUCT_NUMBER\":\"M-" + strCatalog + "\",\"QUANTITY\":" + nQty + "}";
	}

	static String schedule(int nItem, String strTracking, String strInvoice) {
		// Every schedule row is for sales order 7 and has the same CPSD date, so rows differ only
		// in item, tracking and invoice.
		return "{\"ORDER_NUMBER\":7,\"ITEM_NUMBER\":" + nItem + ",\"TRACKING_NUMBER\":\"" + strTracking + "\",\"CPSD\":\"2026-12-01\",\"INVOICE_NUMBER\":\"" + strInvoice + "\"}";
	}

	/** Parent SAP line -> OASIS line, ship lines and children with their ship lines, in sorted order. */
	static String describe(HashMap<Integer, Util.SAPLineRelationship> h) {
		// TreeMap and TreeSet sort the keys and ship lines, so the string does not depend on
		// HashMap order.
		TreeMap<Integer, String> tm = new TreeMap<>();
		for (Util.SAPLineRelationship r : h.values()) {
			TreeMap<Integer, Object> tmChildren = new TreeMap<>();
			r.getChildren().forEach((n, c) -> tmChildren.put(n, new java.util.TreeSet<>(c.getShipmentLines())));
			tm.put(r.getSAPLineID(), r.getOASISLineUID() + " " + new java.util.TreeSet<>(r.getShipmentLines()) + " " + tmChildren);
		}
		return tm.toString();
	}

	@Test
	void linesGroupIntoParentsShipLinesAndFactoryItems() throws Exception {
		JObject jo = new JObject("{\"salesItemData\":[" + String.join(",", item(7, 10, "1", "A-1", 6), item(7, 20, "1", "A1", 4), item(7, 30, "1", "F-9", 2),
				item(7, 40, "1", "F-9", 1), item(7, 50, "2", "B-2", 3), item(7, 60, null, "C-3", 1), item(7, 70, null, "D-4", 1), item(8, 10, "3", "E-5", 9))
				+ "],\"scheduleData\":[" + String.join(",", schedule(10, "T1", ""), schedule(20, "T1", "INV1"), schedule(30, "T3", ""), schedule(40, "T4", "")) + "]}");
		assertEquals("[7, 8]", Util.getSONumbers(jo).toString());
		HashMap<Integer, Util.SAPLineRelationship> h = Util.getParentLines(jo, 7);
		// 20 is the same product as 10 (a ship line, and with the same tracking and date it replaces 10); 30 another
		// product (a factory item, 40 its ship line); lines without an OASIS line never get factory items
		assertEquals("{10=1 [20] {30=[30, 40]}, 50=2 [50] {}, 60=-1 [60] {}, 70=-1 [70] {}}", describe(h));
		// The quantity is 4, taken from item 20, because 20 replaced 10 as the ship line.
		assertEquals(4, Util.getQuantity(h.get(10), jo, 7).intValue());
		// Order number -1 selects the items of every order: all 8 rows.
		assertEquals(8, Util.getItemsForSONumber(jo, -1, "salesItemData").getSize());
		assertEquals(20, Util.getMatchingInvoiceItem(Util.getItemsForSONumber(jo, 7, "scheduleData"), 7, 20, "INV1").getIntegerForKey("ITEM_NUMBER"));
		// With order -1, no invoice item matches.
		assertNull(Util.getMatchingInvoiceItem(Util.getItemsForSONumber(jo, 7, "scheduleData"), -1, 20, "INV1"));
	}

	@Test
	void shipLinesWithoutTrackingOrDateAreAllKept() throws Exception {
		JObject jo = new JObject("{\"salesItemData\":[" + String.join(",", item(7, 10, "1", "A-1", 6), item(7, 20, "1", "A1", 4)) + "]}");
		// Without schedule data, item 20 does not replace item 10, so both ship lines count: 6 + 4
		// = 10.
		assertEquals(10, Util.getQuantity(Util.getParentLines(jo, 7).get(10), jo, 7).intValue());
	}
}
