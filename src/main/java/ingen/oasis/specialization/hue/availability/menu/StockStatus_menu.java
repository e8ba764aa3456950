/*
 * Adds a menu item that prints stock status for whole documents. Each selected PO or PO line
 * resolves to its PO, and each selected quote or quote line resolves to its quote. The matching
 * stockStatus overload collects one request per eligible line and passes it to MFGStockStatus.
 * Selecting several lines of the same document therefore runs the lookup once for each selected
 * line.
 */
package ingen.oasis.specialization.hue.availability.menu;

import ingen.oasis.interapp.inventory.MFGStockStatus;
import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.UserLogin;
import ixraren.chs.data._CHSC_QUOTE;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.quotes.CHSC_QUOTELINE;
import ixraren.chs.specialization.WasSelected;
import ixraren.math.BDMath;
import ixraren.sql.DBObject;
import ixraren.swing.Message;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JMenuItem;

public class StockStatus_menu extends JMenuItem implements ActionListener {
	WasSelected ws = null;
	
	public StockStatus_menu(WasSelected ws) {
		this.ws = ws;
		
		setText("Get Stock Status");
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ws!=null) {
			DBObject[] db = ws.getSelected();
			
			if (db!=null) {
				// A row can trigger at most one PO lookup and, separately, a quote lookup,
				// depending on which of the type checks it passes.
				for (DBObject db1 : db) {
					CHSC_PO po = null;
					
					if (db1 instanceof CHSC_PO)
						po = (CHSC_PO)db1;
					
					if (db1 instanceof CHSC_POLINE)
						po = ((CHSC_POLINE)db1).getPO();
					
					if (po!=null)
						stockStatus((Component)ws, po);

					if (db1 instanceof _CHSC_QUOTE)
						stockStatus((Component)ws, (QUOTE)db1);
					
					if (db1 instanceof CHSC_QUOTELINE) {
					}

					if (db1 instanceof QUOTELINE)
						stockStatus((Component)ws, ((QUOTELINE)db1).getQuote());
				}
			}
		}
	}

	void stockStatus(Component cmp, QUOTE quote) {
		try {
			MFGStockStatusContext sc = new MFGStockStatusContext(UserLogin.getContext(), null);
			
			for (int nIndex=0;nIndex<quote.getRowCount();nIndex++) {
				QUOTELINE line = quote.getLine(nIndex);
				
				// Quote lines are sent when they are parts, kit components or lamps, or
				// accessories, and only when both the part number and the manufacturer are
				// non-blank.
				if (line.isPart() || line.isKitComponentOrLamp(true) || line.isAcc())
					if (!StringExtras.isBlankNULL(line.getPartNumber()) && !StringExtras.isBlankNULL(line.getManufacturerID())) {
						// For example, a component with base quantity 2 inside a kit with base
						// quantity 3 is requested as 6.
						BigDecimal bd = line.getBaseQuantity();
						
						// Kit components are requested for the whole kit quantity
						if (line.isKitComponentOrLamp(true) && line.getKit()!=null)
							bd = BDMath.multiply(bd, line.getKit().getBaseQuantity());
						
						sc.addRequest(bd, line.getType(), line.getManufacturerID(), line.getPartNumber());
					}
			}
			
			MFGStockStatus.getInstance().printStockStatus(cmp, sc);
		} catch (Exception ex) {
			Message.msg(cmp, "Error looking up stock status", ex);
		}
	}
	
	void stockStatus(Component cmp, CHSC_PO po) {
		try {
			MFGStockStatusContext sc = new MFGStockStatusContext(UserLogin.getContext(), null);
			
			for (int nIndex=0;nIndex<po.getRowCount();nIndex++) {
				CHSC_POLINE line = po.getLine(nIndex);
				
				// Only part lines of a PO are sent; their quantity is converted to a BigDecimal
				// for the request.
				if (line.isPart())
					if (!StringExtras.isBlankNULL(line.getPartNumber()) && !StringExtras.isBlankNULL(line.getManufacturerID())) {
						sc.addRequest(new BigDecimal(line.getQuantity()), line.getType(), line.getManufacturerID(), line.getPartNumber());
					}
			}
			
			MFGStockStatus.getInstance().printStockStatus(cmp, sc);
		} catch (Exception ex) {
			// Any failure while collecting or printing is shown in a dialog, and the remaining
			// selected rows are still processed by the caller's loop.
			Message.msg(cmp, "Error looking up stock status", ex);
		}
	}
}
