package ingen.oasis.specialization.hue.plu.client;

/** An item of Current's price list, as the Pricing service returns it (the plug-in reads none of its fields). */
public class BasicItem implements java.io.Serializable {
}
