package ingen.oasis.specialization.hue.plu.client;

/** A customer's price for an item, as the Pricing service returns it (the plug-in reads none of its fields). */
public class CustomerPrice implements java.io.Serializable {
}
