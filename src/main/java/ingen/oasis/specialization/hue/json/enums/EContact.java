/*
 * Enumerates the keys of a contact JSON object; every key is a string field, so building,
 * serialising and normalising a value all go through EJObjectType.STRING.
 */
package ingen.oasis.specialization.hue.json.enums;

import norian.json.JObject;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EContact implements IEFields {
  ROLE,
  ID,
  FULLNAME,
  PHONENUMBER,
  EMAIL
  ;

  public String getName(){
    return name();
  }


  @Override
  public EJObjectType getFieldType() {
    switch(this){
      case ROLE:
      case ID:
      case FULLNAME:
      case PHONENUMBER:
      case EMAIL:
        return EJObjectType.STRING;
    }
    // Reached by no current constant, since all five fall into the STRING case; a constant left
    // out of the switch would get null here, and the delegating methods would then throw
    // NullPointerException.
    return null;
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
