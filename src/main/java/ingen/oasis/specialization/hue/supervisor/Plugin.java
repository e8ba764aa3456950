/*
 * Supplies the HUE/SBSC plugin's name, version and a custom menu for each supported screen.
 * getCustomMenu chooses the menu items from the exact runtime class name of the host component,
 * and builds a menu only when Security.hasCurrentMfgSpecialization finds a manufacturer with an
 * HLI-HUE, HLI-SAP or Current specialization. For the project, quote and list screens it also
 * fetches a user context and builds a Security with no manufacturer, only to get the Identity that
 * the DesignHubb items need. Any other screen gets null.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.sbsc.missedshipments.Menu;
import ingen.oasis.specialization.hue.availability.menu.StockStatusOneItem;
import ingen.oasis.specialization.hue.availability.menu.StockStatus_menu;
import ingen.oasis.specialization.hue.invoices.menu.ShowInvoiceFolder;
import ingen.oasis.specialization.hue.orders.menu.MarkHLIStatusApplied;
import ingen.oasis.specialization.hue.orders.menu.RefreshOrderStatusHUE;
import ingen.oasis.specialization.hue.orders.menu.ShowDroppedShipListing;
import ingen.oasis.specialization.hue.plu.menu.PriceBookPrint_menu;
import ingen.oasis.specialization.hue.plu.setup.SetupPriceLists;
import ingen.oasis.specialization.hue.quotes.designhubb.OpenDesignHubbLink;
import ingen.oasis.specialization.hue.quotes.designhubb.PullAllDesignHubbData;
import ingen.oasis.specialization.hue.quotes.designhubb.PullSingleDesignHubbData;
import ingen.oasis.specialization.hue.quotes.lst.open.OpenLSTLink;
import ingen.oasis.specialization.hue.quotes.lst.receive.PullSingleLSTDataMenu;
import ingen.oasis.specialization.hue.quotes.lst.receive.batch.PullAllLSTDataMenu;
import ingen.oasis.specialization.hue.quotes.lst.receive.newquote.ReceiveNewLiteControlQuote;
import ingen.oasis.specialization.hue.quotes.lst.send.SendToLST;
import ingen.oasis.specialization.hue.quotes.menu.ShowRFQFolder;
import ingen.oasis.specialization.hue.supervisor.client.Identity;
import ingen.oasis.specialization.hue.supervisor.menu.GetCustomers_menu;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;

import javax.swing.JMenu;

import norian.util.Debug;

/**
 * Reference access to this plugin in order to display specialized user interface
 * related to the features it provides.
 */
public class Plugin extends ixraren.chs.oasis.Plugin
{
	public String getName()	{
		return("HUE/SBSC Plugin");
	}
	
	public String getVersion() {
		return("4.0");
	}
	
	public JMenu getCustomMenu(Component cmp) {
		WasSelected ws = null;
		
		// ws stays null for components that are not WasSelected, and the items built below then
		// receive null.
		if (cmp instanceof WasSelected) ws = (WasSelected)cmp;
		JMenu menu = null;
		// Matching uses the fully qualified runtime class name, so a subclass of a listed screen
		// does not match. Each test checks the name before the specialization lookup, so the
		// manufacturer query runs only for listed screens. The names in the blocks differ, so at
		// most one block assigns menu.
		String str = cmp.getClass().getName();
		
		if (str.equals("ingen.oasis.orders.POListPanel") && Security.hasCurrentMfgSpecialization()) {
			menu = new JMenu();
			menu.setText("Current");
			menu.add(new Menu());
			menu.add(new MarkHLIStatusApplied(ws));
			menu.add(new RefreshOrderStatusHUE(ws));
			menu.add(new ShowDroppedShipListing(cmp));
		}
		if ((str.equals("ixraren.chs.orders.MFGPOEditor") || 
				str.equals("ingen.oasis.orders.commissioned.OrderEditor") ||
				str.equals("ingen.oasis.orders.resell.OrderEditor")) && Security.hasCurrentMfgSpecialization())
		{
				menu = new JMenu();
				menu.setText("Current");
				menu.add(new RefreshOrderStatusHUE(ws));
				menu.add(new StockStatus_menu(ws));
				menu.add(new StockStatusOneItem(ws));
		}	
		if ((str.equals("ixraren.chs.projects.ProjectEditor") || 
				str.equals("ingen.oasis.projects2.editor.ProjectEditor")||
				str.equals("ixraren.chs.quotes.PriceQuote")) && Security.hasCurrentMfgSpecialization())
		{
				menu = new JMenu();
				menu.setText("Current");
				menu.add(new StockStatus_menu(ws));
				menu.add(new StockStatusOneItem(ws));
				UserContext context;
				try {
					// If getContext or the Security constructor throws, the catch logs the error
					// and the menu keeps the two stock status items already added, without the
					// DesignHubb and LST entries.
					context = UserLogin.getContext(Frame.getAFrame(), 512, 4);
					// The null manufacturer leaves the brand unset; only the identity is read from
					// this object.
					Security security = new Security(context, null); 
					Identity identity = security.getIdentity();

					menu.add(new PullSingleDesignHubbData(ws, context, cmp, identity));
					menu.add(new OpenDesignHubbLink(context, cmp, identity));
					
					menu.add(new SendToLST(ws, context, cmp));
					menu.add(new OpenLSTLink(ws, context, cmp));
					menu.add(new PullSingleLSTDataMenu(ws, context, cmp));
					menu.add(new ReceiveNewLiteControlQuote(ws, context, cmp));
				} 
				catch (Exception ex) 	{
					Debug.getInstance().log(ex);
				}	
		}
		if ((str.equals("ingen.oasis.projects2.ProjectListPanel") || 
				str.equals("ingen.oasis.quotes2.QuoteListPanel")) && Security.hasCurrentMfgSpecialization())
		{
				menu = new JMenu();
				menu.setText("Current");
				menu.add(new ShowRFQFolder());
				UserContext context;
				try {
					context = UserLogin.getContext(Frame.getAFrame(), 512, 4);
					Security security = new Security(context, null); 
					Identity identity = security.getIdentity();

					menu.add(new PullAllDesignHubbData(ws, context, cmp, identity));
					menu.add(new OpenDesignHubbLink(context, cmp, identity));
					// On the list panels OpenLSTLink receives null rather than ws.
					menu.add(new OpenLSTLink(null, context, cmp));
					menu.add(new PullAllLSTDataMenu(context, cmp));
				} 
				catch (Exception ex) 	{
					Debug.getInstance().log(ex);
				}	
		}		
		if ((str.equals("ixraren.chs.plu.PartsListPanel") || str.equals("ingen.oasis.pricing.PricingListPanel")) && Security.hasCurrentMfgSpecialization()){
			menu = new JMenu();
			menu.setText("Current");
			menu.add(new SetupPriceLists(ws));	
			menu.add(new PriceBookPrint_menu(ws));
		}
		if (str.equals("ingen.oasis.invoices.InvoiceListPanel") && Security.hasCurrentMfgSpecialization())
		{
			try {
				// The returned context is not kept, and the menu is created only after this call
				// returns. If it throws, menu stays null and no menu is shown for invoices.
				UserLogin.getContext(Frame.getAFrame(), 1048576, 4);
				menu = new JMenu();
				menu.setText("Current");
				menu.add(new ShowInvoiceFolder());
			}
			catch (Exception ex) {
				Debug.getInstance().log(ex);
			}
		}
		if (str.equals("ingen.oasis.manufacturers.ManufacturerListPanel") && Security.hasCurrentMfgSpecialization())
		{
			menu = new JMenu();
			menu.setText("Current");
			menu.add(new GetCustomers_menu(ws));
			menu.add(new PriceBookPrint_menu(ws));
		}
		
		if (str.equals("ingen.oasis.manufacturers.editor.ManufacturerEditor") && Security.hasCurrentMfgSpecialization())
		{
			menu = new JMenu();
			menu.setText("Current");
			menu.add(new GetCustomers_menu(ws));
		}
		// Null when the component matched no listed screen or no manufacturer had a matching
		// specialization.
		return menu;
	}
}
