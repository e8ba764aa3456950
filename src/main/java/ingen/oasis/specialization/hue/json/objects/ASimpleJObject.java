package ingen.oasis.specialization.hue.json.objects;

import ingen.oasis.specialization.hue.json.enums.EJObjectType;

import java.math.BigDecimal;

import norian.json.JArray;
import norian.json.JObject;

/**
 *
 * Template for Simple JObject.
 *
 */
public class ASimpleJObject implements ISimpleJObject{

  private final JObject jobject;
  private final String name;
  private Object value;
  private final EJObjectType jot;

  /**
   * The value is normalised by jot before storing, so a null input is stored and written as "".
   * jobject must exist before setValueType writes into it.
   */
  public ASimpleJObject(String name, Object oValue, EJObjectType jot) throws Exception{
    /**
     * Simple type constructor.
     */
    this.jobject = new JObject();
    Object val = jot.getObjectValue(oValue);
    this.setValueType(name, val);
      this.value = val;
      this.name = name;
      this.jot = jot;
  }

  public String getName(){
    return name;
  }

  /**
   * Formats the normalised value, not the raw constructor argument.
   */
  public String getStringValue(){
    return jot.getStringValue(value);
  }

  public EJObjectType getType(){
      return jot;
  }

  public JObject getJObject(){
    return jobject;
  }

  public String getJSON(){
    return jobject.getJSON();
  }

  /**
   * Writes into the shared jobject. Values of any class not listed leave it without this key.
   */
  public void setValueType(String name, Object oValue){
    if(oValue instanceof String){
      jobject.set(name, (String)oValue);
    }else if (oValue instanceof Integer){
      jobject.set(name, ((Integer)oValue).intValue());
    }else if (oValue instanceof BigDecimal){
      jobject.set(name, (BigDecimal)oValue);
    }else if (oValue instanceof JObject){
      jobject.set(name, (JObject)oValue);
    }else if (oValue instanceof JArray){
        jobject.set(name, (JArray)oValue);
    }
  }

}
