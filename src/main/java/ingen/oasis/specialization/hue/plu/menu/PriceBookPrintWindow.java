/*
 * Wraps the price book print feature for the feature framework. The constructor passes the feature
 * details to FeatureWrapper and then calls action(), which asks the launcher to open the
 * "PriceBookDialog" page. The FeatureAction overload is not supported.
 */
package ingen.oasis.specialization.hue.plu.menu;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.Launcher;

public class PriceBookPrintWindow extends FeatureWrapper {

    public PriceBookPrintWindow() {
        super("ingen.oasis.specialization.hue.plu.setup.PriceBookPrintWindow", "HLI Price Book Print", "1.0", "", null);
        action();
    }

    @Override
    public void action() {
        Launcher.getInstance().openPage("PriceBookDialog");
    }

    @Override
    public void action(FeatureAction action) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
