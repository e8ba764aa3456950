/*
 * Enumerates the keys of a party JSON object, such as role, address lines, location and account
 * identifiers. CONTACTS is typed as complex and all other keys as strings. Each method looks up
 * the field's type and hands the value to EJObjectType. A non-null CONTACTS value that is not a
 * JObject, a JArray or a recognised transaction object therefore produces an empty JObject.
 */
package ingen.oasis.specialization.hue.json.enums;

import norian.json.JObject;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EParty implements IEFields {
  ROLE,
  NAME,
  LINE1,
  LINE2,
  LINECO,
  CITY,
  STATE,
  ZIP,
  COUNTRY,
  COUNTY,
  ACCOUNT,
  WAREHOUSEID,
MANUFACTURERID,
  CONTACTS
  ;


  public String getName(){
    return name();
  }

  @Override
  public EJObjectType getFieldType() {
    switch(this){
      case ROLE:
      case NAME:
      case LINE1:
      case LINE2:
      case LINECO:
      case CITY:
      case STATE:
      case ZIP:
      case COUNTRY:
      case COUNTY:
      case ACCOUNT:
      case WAREHOUSEID:
      case MANUFACTURERID:
        return EJObjectType.STRING;
      case CONTACTS:
        return EJObjectType.COMPLEX;
    }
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
