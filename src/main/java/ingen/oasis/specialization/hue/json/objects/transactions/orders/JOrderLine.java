/*
 * Builds and reads one order line as a JSON object whose fields live under a nested "Line" object.
 * The add methods create "Line" on first use and write later fields into that same object, so
 * setAgentLineUID only takes effect after one of them has run. Readers go through getLineObject
 * and convert each field by the type its EOrderLine constant reports, while change lines use the
 * fixed ChangeAction, Before and After keys.
 */
package ingen.oasis.specialization.hue.json.objects.transactions.orders;

import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.NString;

public class JOrderLine extends AComplexJObject
{
    public JOrderLine ()
    {
        super ();
    }

    public JOrderLine(JObject jOrderLineObject)
    {
        super (jOrderLineObject);
    }

    // build a JOrderLine object with field items
    public void addOrderLineHeader (EOrderLine field, Object value)
    {
        // Both branches convert the value through field.getObjectValue and store it under
        // field.getName(); they differ only in whether "Line" is created or reused, and the reuse
        // branch puts the same object back under "Line".
        if (jobject.getObjectForKey ("Line")==null)
        {
            JObject jHeader = new JObject();

            Object objVal = field.getObjectValue (value);

            setValueType (jHeader, field.getName(), objVal);

            jobject.set ("Line", jHeader);
        }
        else
        {
            JObject jHeader = jobject.getObjectForKey ("Line");

            Object objVal = field.getObjectValue (value);

            setValueType (jHeader, field.getName(), objVal);

            jobject.set ("Line", jHeader);
        }
    }

    // keys for line change actions
    public final static String CHANGE_ACTION = "ChangeAction";
    public final static String BEFORE_LINE = "Before";
    public final static String AFTER_LINE = "After";

    /**
     * Stores o unconverted under strBeforeAfter inside "Line"; getChangeLineValueForString reads
     * back only the CHANGE_ACTION, BEFORE_LINE and AFTER_LINE keys.
     */
    public void addChangeOrderLineHeader (String strBeforeAfter, Object o)
    {
        if (jobject.getObjectForKey ("Line")==null)
        {
            JObject jHeader = new JObject();

            setValueType (jHeader, strBeforeAfter, o);

            jobject.set ("Line", jHeader);
        }
        else
        {
            JObject jHeader = jobject.getObjectForKey ("Line");

            setValueType (jHeader, strBeforeAfter, o);

            jobject.set ("Line", jHeader);
        }
    }

    public void setAgentLineUID (int nLineUID)
    {
        // The UID is written only when "Line" already exists; on a fresh object the call does
        // nothing and the UID is dropped.
        if (jobject.getObjectForKey ("Line")!=null)
        {
            JObject jHeader = jobject.getObjectForKey ("Line");

            jHeader.set (EOrderLine.AGENT_LINE_UID.getName(), nLineUID);

            jobject.set ("Line", jHeader);
        }
    }


    @Override
    public EJComplexObjects getJComplexObjectsType () {
        return EJComplexObjects.ORDERLINE;
    }

    /**
     * An empty JObject comes back only when no backing object is set; when one is set but has no
     * "Line" entry, the result is whatever getObjectForKey returns, which is why both getters
     * check for null.
     */
    public JObject getLineObject ()
    {
        JObject jHeaders = new JObject ();

        if (super.getJObject()!=null)
            jHeaders = super.getJObject().getObjectForKey ("Line");

        return jHeaders;
    }

    // @Description: get the field value via the enum value field type
    public Object getLineValueForKey(EOrderLine field)
    {
        Object obj = null;

        JObject jHeader = getLineObject();
        if (jHeader == null) return null;

        // Each field type picks its matching getter: BIGDECIMAL, DOLLARAMOUNT and PERCENTAGE all
        // read a BigDecimal, ADDRESS reads a nested object, and any type without a case leaves the
        // result null.
        switch (field.getFieldType())
            {
            case ADDRESS:

                obj = jHeader.getObjectForKey (field.getName());

                break;

            case ARRAY:

                obj = jHeader.getArrayForKey (field.getName());

                break;

            case BIGDECIMAL:

                obj = jHeader.getBigDecimalForKey (field.getName());

                break;

            case COMPLEX:

                // A complex field is returned only when it holds a JSON object or array; any other
                // kind of value gives null.
                JValue val = jHeader.getForKey (field.getName());

                if (val!=null)
                {
                    if (val instanceof JObject)
                        obj = (JObject) val;
                    else
                        if (val instanceof JArray)
                            obj = (JArray) val;


                }

                break;

            case DATE:

                String strDate = jHeader.getStringForKey (field.getName());

                // A blank date string yields null without a parse attempt; otherwise the text is
                // parsed by DateUtil.parseToDatabaseStandard.
                if (!NString.blank (strDate))
                    obj = DateUtil.parseToDatabaseStandard (strDate);

                break;
            case DOLLARAMOUNT:

                obj = jHeader.getBigDecimalForKey (field.getName());

                break;
            case INTEGER:

                obj = jHeader.getIntegerForKey (field.getName());

                break;
            case PERCENTAGE:

                obj = jHeader.getBigDecimalForKey (field.getName());

                break;
            case STRING:

                obj = jHeader.getStringForKey (field.getName());

                break;
            default:
                // Nothing
            }
        return obj;
    }

    public Object getChangeLineValueForString (String strKey)
    {
        Object obj = null;

        JObject jHeader = getLineObject();
        if (jHeader == null) return null;


        // Only the three change keys are recognized: the action is read as a string, the before
        // and after lines as nested objects, and any other key returns null.
        switch (strKey)
            {
            case CHANGE_ACTION:
                obj = jHeader.getStringForKey(strKey);

                break;

            case BEFORE_LINE:
            case AFTER_LINE:
                obj = jHeader.getObjectForKey (strKey);

                break;

            default:
                // Nothing
            }

        return obj;
    }
}
