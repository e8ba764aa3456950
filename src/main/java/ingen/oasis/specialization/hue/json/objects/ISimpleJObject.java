/*
 * Contract for a single named JSON value: its key, its text form, its EJObjectType, and a JObject
 * that holds that key.
 */
package ingen.oasis.specialization.hue.json.objects;

import ingen.oasis.specialization.hue.json.enums.EJObjectType;

import norian.json.JObject;

/**
 * Methods for simple JObjects
 *
 */
public interface ISimpleJObject {

  public String getName();

  public String getStringValue();

  public EJObjectType getType();

  public JObject getJObject();

  public String getJSON();


}
