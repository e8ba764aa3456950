/*
 * Contract for complex JSON objects: each reports its EJComplexObjects kind, the key name taken
 * from it, its backing JObject, the nested value under that key, and its JSON text.
 */
package ingen.oasis.specialization.hue.json.objects;

import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.enums.EJObjectType;

import norian.json.JObject;

/**
 * Methods for complex JObjects
 *
 */
public interface IComplexJObject {

  public EJComplexObjects getJComplexObjectsType();

  public String getName();

  public JObject getJObject();

  public JObject getValue();

  public EJObjectType getFieldType();

  public String getJSON();

}
