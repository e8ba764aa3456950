/*
 * Names the complex JSON object kinds and creates their object classes. Each constant carries the
 * key string returned by getName. AComplexJObject uses that string as the key under which getValue
 * reads its nested content. getComplexJObject builds a fresh object of the matching class for the
 * chosen kind.
 */
package ingen.oasis.specialization.hue.json.enums;

import ingen.oasis.specialization.hue.json.objects.IComplexJObject;
import ingen.oasis.specialization.hue.json.objects.transactions.JAddress;
import ingen.oasis.specialization.hue.json.objects.transactions.JContact;
import ingen.oasis.specialization.hue.json.objects.transactions.JIdentity;
import ingen.oasis.specialization.hue.json.objects.transactions.JParty;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrder;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrderLine;

/**
 * Object defintion for JSON objects(I.E. J_)
 *
 *
 */

public enum EJComplexObjects {
  IDENTITY("Identity"),
  ORDER("Order"),
  /**
   * Unlike the other keys, this one is all upper case, so the JSON key is "ORDERLINE" exactly.
   */
  ORDERLINE("ORDERLINE"),
  QUOTE("Quote"),
  ADDRESS("Address"),
  PARTY("Party"),
  CONTACT("Contact");

  String name;

  EJComplexObjects(String name){
    this.name = name;
  }

  public String getName(){
    return name;
  }

  /**
   * Creates a new instance on every call. QUOTE has no class and falls to the default branch, so
   * it throws UnsupportedOperationException.
   */
  public IComplexJObject getComplexJObject() throws Exception{
    IComplexJObject icjo = null;
    switch(this){
      case IDENTITY:
        icjo = new JIdentity();
        break;
      case ORDER:
        icjo = new JOrder();
        break;
      case ORDERLINE:
        icjo = new JOrderLine();
        break;
      case ADDRESS:
        icjo = new JAddress();
        break;
      case PARTY:
        icjo = new JParty();
        break;
      case CONTACT:
        icjo = new JContact();
        break;
      default:
        throw new UnsupportedOperationException("Feature Not Yet Implemented");
    }
    return icjo;
  }
}
