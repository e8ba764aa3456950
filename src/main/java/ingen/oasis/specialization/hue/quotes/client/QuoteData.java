/*
 * Key/value bean sent in an RFQ's data array. Because its getters are getStrKey and getStrValue,
 * Axis names the properties strKey and strValue.
 */
package ingen.oasis.specialization.hue.quotes.client;

/** One key/value pair of extra RFQ data. */
public class QuoteData implements java.io.Serializable {
	private String strStrKey;
	private String strStrValue;

	public String getStrKey() { return strStrKey; }
	public void setStrKey(String v) { strStrKey = v; }
	public String getStrValue() { return strStrValue; }
	public void setStrValue(String v) { strStrValue = v; }
}
