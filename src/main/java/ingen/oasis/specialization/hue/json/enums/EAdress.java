/*
 * Enumerates the keys of an address JSON object and maps each one to an EJObjectType. Building,
 * serialising and normalising a value are all handed to that type. LINES is the only complex
 * field, and every other key is a string.
 */
package ingen.oasis.specialization.hue.json.enums;

import norian.json.JObject;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EAdress implements IEFields {
  NAME,
  CAREOF,
  LINES,
  CITY,
  COUNTY,
  STATE,
  COUNTRY,
  ZIP;



  public String getName(){
    return name();
  }

  @Override
  public EJObjectType getFieldType() {
    switch(this){
      case NAME:
      case CAREOF:
      case CITY:
      case COUNTY:
      case STATE:
      case COUNTRY:
      case ZIP:
        return EJObjectType.STRING;
      case LINES:
        return EJObjectType.COMPLEX;
    }
    return null;

  }

  @Override
  public JObject getJObject(Object oValue) {
    // getFieldType covers all eight constants, so the type here is never null and the delegation
    // always reaches EJObjectType.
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
