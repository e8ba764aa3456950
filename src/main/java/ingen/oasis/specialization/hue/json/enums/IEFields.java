/*
 * Contract for field enums: a JSON key name, its EJObjectType, and conversion of a raw value to a
 * JObject, JSON text or normalised value.
 */
package ingen.oasis.specialization.hue.json.enums;

import norian.json.JObject;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public interface IEFields {

  public String getName();

  public JObject getJObject(Object oValue);

  public EJObjectType getFieldType();

  public String getJSON(Object oValue);

  public Object getObjectValue(Object oValue);
}
