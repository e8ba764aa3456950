/*
 * Adds a menu item that shows manufacturer stock status for a single selected part. On click it
 * takes the brand and part number from the selected PO, PO line or quote line and opens the
 * stock-status display for that manufacturer and item. The WasSelected passed in must also be a
 * Component, because it is used as the parent for the display and for error messages.
 */
package ingen.oasis.specialization.hue.availability.menu;

import ingen.oasis.interapp.inventory.MFGStockStatus;
import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.quotes.CHSC_QUOTELINE;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.sql.DBObject;
import ixraren.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class StockStatusOneItem extends JMenuItem implements ActionListener {
	WasSelected ws = null;
	
	public StockStatusOneItem(WasSelected ws) {
		this.ws = ws;
		
		setText("Get Stock Status (one item)");
		
		addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		UserContext context = UserLogin.getContext();
		String strBrandID = null;
		String strItem = null;
		
		if (ws!=null) {
			DBObject[] db = ws.getSelected();
			
			if (db!=null) {
				// When several rows are selected, each later match overwrites the earlier one, so
				// the last row decides the result. A CHSC_PO sets only the brand and keeps any
				// part number found before it.
				for (int nIndex=0;nIndex<db.length;nIndex++) {
					if (db[nIndex] instanceof CHSC_PO) {
						strBrandID = ((CHSC_PO)db[nIndex]).getManufacturerID();
					}
					
					if (db[nIndex] instanceof CHSC_POLINE) {
						strBrandID = ((CHSC_POLINE)db[nIndex]).getManufacturerID();
						strItem = ((CHSC_POLINE)db[nIndex]).getPartNumber();
					}
					if (db[nIndex] instanceof CHSC_QUOTELINE) {
						strBrandID = ((CHSC_QUOTELINE)db[nIndex]).getManufacturerID();
						strItem = ((CHSC_QUOTELINE)db[nIndex]).getPartNumber();
					}
					if (db[nIndex] instanceof QUOTELINE) {
						strBrandID = ((QUOTELINE)db[nIndex]).getManufacturerID();
						strItem = ((QUOTELINE)db[nIndex]).getPartNumber();
					}
				}
			}
		}
		
		try {
			// If nothing matched, strBrandID stays null. When no manufacturer is found, nothing is
			// shown and no message appears.
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strBrandID);

			MFGStockStatusContext sc = new MFGStockStatusContext(UserLogin.getContext(), null);
			
			if (mfg!=null)
				MFGStockStatus.getInstance().showStockStatus((Component)ws, mfg, strItem);
		} catch (Exception ex) {
			// Lookup failures are reported to the user in a dialog instead of being rethrown from
			// the event handler.
			Message.msg((Component)ws, "Error looking up stock status", ex);
		}
	}
}
