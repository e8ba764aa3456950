/*
 * Variant of the HUE specialization under the name "HLI-SAP". It repeats the parent's
 * registrations, but the keys are this instance, so each module registry and the quotes factory
 * get entries for the SAP name as well. The release tag and configure behave the same as in the
 * parent.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.core.EditorListenerRegistry;
import ingen.oasis.interapp.quotes.SpecializationFactory;
import ingen.oasis.specialization.hue.quotes.SpecializationO4;
import ingen.oasis.specialization.hue.quotes.dle.EditorListener;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;

/**
 * Specialization information describing how OASIS interfaces with HUE/SBSC webservices,
 * among other things.
 */
public class Specialization_SAPName extends Specialization
{
	/**
	 * The body repeats the parent's register without calling super. Each module registry therefore
	 * gets its own HUE implementation objects keyed by this SAP instance.
	 */
	public void register() {
		// Registers the HUE specialization of each module
		ingen.oasis.interapp.plu.Specialization.add(this, new ingen.oasis.specialization.hue.plu.Specialization());
		ixraren.chs.orders.Specialization.add(this, new ingen.oasis.specialization.hue.orders.Specialization());
		ingen.oasis.specialization.hue.availability.Specialization.add(this, new ingen.oasis.specialization.hue.availability.Specialization());
		ixraren.chs.quotes.Specialization.add(this, new ingen.oasis.specialization.hue.quotes.Specialization());
		ingen.oasis.invoices.Specialization.add(this, new ingen.oasis.specialization.hue.invoices.Specialization());
		ingen.oasis.payments2.interapp.Specialization.add(this, new ingen.oasis.specialization.hue.commissions.Specialization());
		
		// Supports addition of specialized code...
		SpecializationFactory.getInstance().add(this, new SpecializationO4());
		
		// Supports specialized ui and editor, etc., for mfg   
		EditorListenerRegistry.getInstance().addListener(new EditorListener());
	}
	/**
	 * "HLI-SAP" matches the specialization string that Security also searches manufacturers for.
	 */
	public String getName()
	{
		return("HLI-SAP");
	}
	
	/**
	 * The release tag stays the same as the parent's, so only getName tells the two apart.
	 */
	public String getReleaseTag()
	{
		return("HLI-HUE 1.0");
	}

	/**
	 * Identical to the inherited configure; both pass to Configure.activate.
	 */
	public void configure(Component cmp, CHSC_MANUFACTURERS mfg)
	{
		Configure.activate(cmp, mfg);
	}
}
