/*
 * Base for complex JSON objects that each wrap one backing JObject. Subclasses supply
 * getJComplexObjectsType, and the name of that type is the key getValue looks up inside the
 * JObject. Fields are written through setValueType, which picks the JObject setter from the
 * value's runtime class.
 */
package ingen.oasis.specialization.hue.json.objects;

import ingen.oasis.specialization.hue.json.enums.EJObjectType;

import java.math.BigDecimal;
import java.util.Date;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.DateUtil;

/**
 *
 * Template for Complex JObject.
 *
 */
public abstract class AComplexJObject  implements IComplexJObject {

  protected JObject jobject;

  protected AComplexJObject(){
    jobject = new JObject();
  }
  /**
   * Keeps the given JObject reference rather than building a new one, so changes made through
   * either reference affect the same object.
   */
  protected AComplexJObject(JObject jobject){
    this.jobject = jobject;
  }

  @Override
  public JObject getJObject(){
    return jobject;
  }

  @Override
  public String getName(){
    return this.getJComplexObjectsType().getName();
  }

  @Override
  public JObject getValue(){
    // Returns the nested object stored under the type's name, for example under "Address" for
    // ADDRESS.
    return this.getJObject().getObjectForKey(this.getName());
  }

  @Override
  public String getJSON(){
    return this.getJObject().getJSON();
  }

  @Override
  public EJObjectType getFieldType(){
    return EJObjectType.COMPLEX;
  }

    public void setValueType(JObject obj, String name, Object oValue){
        if(oValue instanceof String){
            obj.set(name, (String)oValue);
        }else if (oValue instanceof Integer){
            obj.set(name, ((Integer)oValue).intValue());
        }else if (oValue instanceof BigDecimal){
            obj.set(name, (BigDecimal)oValue);
        }else if (oValue instanceof JObject){
            obj.set(name, (JObject)oValue);
        }else if (oValue instanceof JArray){
            obj.set(name, (JArray)oValue);
        }else if (oValue instanceof Date){
            obj.set(name, DateUtil.getDatabaseStandard((Date) oValue, true));
        }else if (oValue == null) {
            obj.set(name, "");
        }
    }
}
