/*
 * Defines the value kinds a JSON field can hold and converts raw Java values for each kind.
 * getObjectValue normalises a value by casting it or by rounding money and percentages. getJObject
 * wraps that normalised value in a one-key JObject named by an IEFields constant. getStringValue
 * renders a value as text. A null input comes out as an empty string on every path, so such a
 * field is written with an empty value rather than left out.
 */
package ingen.oasis.specialization.hue.json.enums;

import ingen.oasis.specialization.hue.json.objects.transactions.JAddress;
import ingen.oasis.specialization.hue.json.objects.transactions.JContact;
import ingen.oasis.specialization.hue.json.objects.transactions.JParty;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.DateUtil;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EJObjectType {
  STRING,
  BIGDECIMAL,
  PERCENTAGE,
  DOLLARAMOUNT,
  INTEGER,
  ARRAY,
  ADDRESS,
  COMPLEX,
  DATE
  ;

  /**
   * Most cases cast o to the class their kind expects, so a value of the wrong class throws
   * ClassCastException; in the ADDRESS and COMPLEX case, an object of none of the listed classes
   * yields an empty string instead.
   */
  public String getStringValue(Object o){
      String str = new String();
      if(o != null) {
          switch (this) {
              case STRING:
                  str = (String) o;
                  break;
              case BIGDECIMAL:
                  str = ((BigDecimal) o).toPlainString();
                  break;
              case PERCENTAGE:
                  String strbd2 = ((BigDecimal)o).toEngineeringString();
                  // Rounds to two significant digits, not two decimal places: 0.12345 becomes
                  // 0.12, 12.5 becomes 13, and 1234 becomes 1.2E+3, which toPlainString prints as
                  // 1200.
                  str = new BigDecimal(strbd2, new MathContext(2, RoundingMode.HALF_UP)).toPlainString();
                  break;
              case DOLLARAMOUNT:
                  // Rounded to cents with HALF_UP: 12.345 becomes 12.35 and 12345.67
                  // stays 12345.67.
                  String strbd = ((BigDecimal)o).toEngineeringString();
                  str = new BigDecimal(strbd).setScale(2, RoundingMode.HALF_UP).toPlainString();
                  break;
              case INTEGER:
                  str = ((Integer) o).intValue() + "";
                  break;
              case ARRAY:
                  // Uses the list's own toString form, for example [a, b], with each element
                  // rendered by its toString.
                  str = ((ArrayList) o).toString();
                  break;
              case ADDRESS:
              case COMPLEX:
                  // JObject and JArray are tested first; the transaction classes are matched only
                  // when o is neither of those.
                  if (o instanceof JObject) {
                      str = ((JObject) o).getJSON();
                  } else if (o instanceof JArray) {
                      str = ((JArray) o).getJSON();
                  } else if (o instanceof JAddress) {
                      str = ((JAddress) o).getJSON();
                  } else if (o instanceof JParty) {
                      str = ((JParty) o).getJSON();
                  } else if (o instanceof JContact) {
                      str = ((JContact) o).getJSON();
                  }
                  break;
                case DATE:
                  Date date = (Date)o;
                  str = DateUtil.getDatabaseStandard(date, true);
          }
      }else{str = "";}
      return str;
  }

  /**
   * Returns the value in the form getJObject stores. Strings, integers, BigDecimals, lists and
   * JSON objects pass through unchanged. Money and percentage values are rounded as in
   * getStringValue. Transaction objects are replaced by their backing JObject.
   */
  public Object getObjectValue(Object o){
    Object obj = null;
      if(o != null) {
          switch(this){
              case STRING:
                  obj = (String) o;
                  break;
              case BIGDECIMAL:
                  obj = (BigDecimal) o;
                  break;
              case PERCENTAGE:
                  String strbd2 = ((BigDecimal)o).toEngineeringString();
                  // Same two-significant-digit rounding as getStringValue, but the BigDecimal is
                  // kept, so 1234 stays 1.2E+3 with scale -2.
                  obj = new BigDecimal(strbd2, new MathContext(2, RoundingMode.HALF_UP));
                  break;
              case DOLLARAMOUNT:
                  String strbd = ((BigDecimal)o).toEngineeringString();
                  // 12.345 becomes 12.35, and 5 becomes 5.00 because the scale is forced to 2.
                  obj = new BigDecimal(strbd).setScale(2, RoundingMode.HALF_UP);
                  break;
              case INTEGER:
                  obj = (Integer) o;
                  break;
              case ARRAY:
                  obj = (ArrayList) o;
                  break;
              case ADDRESS:
              case COMPLEX:
                  if (o instanceof JObject) {
                      obj = (JObject) o;
                  } else if (o instanceof JArray) {
                      obj = (JArray) o;
                  } else if (o instanceof JAddress) {
                      obj = ((JAddress) o).getJObject();
                  } else if (o instanceof JParty) {
                      obj = ((JParty) o).getJObject();
                  } else if (o instanceof JContact) {
                      obj = ((JContact) o).getJObject();
                  }
                  break;
              case DATE:
                  // Falls through into default, which only breaks, so the Date is returned as is.
                  obj = (Date)o;
              default:
                  break;
          }
      }else{obj = "";}

    return obj;
  }

  /**
   * Builds a new JObject with the single key e.getName(), set from the normalised value. The JSON
   * type of the key follows the runtime class of that value. A value of any other class leaves the
   * JObject empty, for example the ArrayList returned for ARRAY, or the null returned for an
   * unrecognised complex value.
   */
  public JObject getJObject(IEFields e, Object o){
    JObject ret = new JObject();
    Object val = this.getObjectValue(o);
    if(val instanceof String){
      ret.set(e.getName(), (String)val);
    }else if (val instanceof Integer){
      ret.set(e.getName(), ((Integer)val).intValue());
    }else if (val instanceof BigDecimal) {
        ret.set(e.getName(), (BigDecimal)val);
    }else if (val instanceof Date) {
        // Dates are stored as the text DateUtil produces, the same form getStringValue gives for
        // DATE.
        ret.set(e.getName(), DateUtil.getDatabaseStandard((Date) val, true));
    }else if (val instanceof JObject){
      ret.set(e.getName(), (JObject)val);
    }else if (val instanceof JArray){
        ret.set(e.getName(), (JArray)val);
    }
    return ret;
  }

}
