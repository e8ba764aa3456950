/*
 * Enumerates the keys of an identity JSON object, all typed as strings, with value handling
 * delegated to EJObjectType.STRING. The mixed-case constant names are used verbatim as JSON keys
 * through name().
 */
package ingen.oasis.specialization.hue.json.enums;

import norian.json.JObject;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EIdentity implements IEFields {
  DBCode,
  DBID,
  FullName,
  OSNumber,
  Security,
  UserID,
  Session;

  public String getName(){
    return name();
  }

  @Override
  public EJObjectType getFieldType() {
    switch(this){
      // The default branch covers every constant, so a new key needs a case here only if it is not
      // a string.
      default:
        return EJObjectType.STRING;
    }

  }

  @Override
  public JObject getJObject(Object oValue){
    return (getFieldType().getJObject(this, oValue));
  }

  @Override
  public String getJSON(Object oValue) {
    return this.getJObject(oValue).getJSON();
  }

  @Override
  public Object getObjectValue(Object oValue){
    return getFieldType().getObjectValue(oValue);
  }
}
