/*
 * Builds the Party records for an order: the agency sending it, the manufacturer receiving it, and
 * the sold-to, bill-to, ship-to and alternate ship-to parties taken from a purchase order. Callers
 * get the shared instance from getInstance, which creates a default one on first use unless
 * setFactory has installed another, so a subclass can override any builder. Each getParty method
 * copies address fields from its source, tags the party with a role string and returns null when
 * the source is null. Contacts come from the user context or from the contacts factory, and
 * getCountryCode with isCanada normalizes country values against a global preference.
 */
package ingen.oasis.specialization.hue.orders.data;

import ingen.oasis.specialization.hue.orders.client.Contact;
import ingen.oasis.specialization.hue.orders.client.Party;

import ixraren.chs.UserContext;
import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POCONTACT;
import ixraren.chs.specialization.Specialization;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.util.StringExtras;

import java.sql.SQLException;

public class PartyFactory {

  /**
   * Shared instance handed out by getInstance; it stays null until getInstance or setFactory
   * assigns it.
   */
  static PartyFactory fact = null;
  public PartyFactory () {
    super();
  }
  /**
   * Factory method. Set the implementation.
   */
  public static void setFactory(PartyFactory newFactory) {
    // Replaces the shared instance for every later getInstance call; passing null makes the next
    // getInstance build a fresh default PartyFactory.
    fact = newFactory;
  }
  /**
   * Factory method. Lookup or create the implementation.
   */
  public static PartyFactory getInstance() {
    // Lazy creation: the first call with no prior setFactory creates the default, and later calls
    // return that same object.
    if (fact == null) {
        fact = new PartyFactory();
    }
    return fact;
  }
  /**
   * Get the "agency"s party instance.
   * @param context UserContext instance.
   * @param trty The agency originating the order.
   * @return The "party".
   */
  public Party getPartyFrom(UserContext context, CHSC_TERRITORY trty) {
    Party partyTerritory = null;
    if (trty != null) {
      partyTerritory = new Party();
      partyTerritory.setRole("Agency");
      // The single agency contact is the logged-in user taken from the context, not a person
      // stored on the territory, so context must be non-null whenever trty is.
      Contact[] arrFromContacts = new Contact[1];
      Contact fromContact = new Contact();
      fromContact.setFullName(context.getFullName());
      fromContact.setEMail(context.getUser().getEMail());
      fromContact.setPhoneNumber(context.getUser().getPhoneNumber());
      arrFromContacts[0] = fromContact;
      partyTerritory.setName(trty.getMailName());
      // Only the agency party replaces a missing mail name with an empty string; the other
      // builders pass names through unchanged, nulls included.
      if (partyTerritory.getName() == null) {
        partyTerritory.setName("");
      }
      partyTerritory.setLine1(trty.getMailLine1());
      partyTerritory.setLine2(trty.getMailLine2());
      partyTerritory.setCity(trty.getMailCity());
      partyTerritory.setState(trty.getMailState());
      partyTerritory.setZip(trty.getMailZip());
      partyTerritory.setCountry(trty.getMailCountry());
      partyTerritory.setCounty(trty.getMailCounty());
      // Agency parties carry no account, care-of line, warehouse or manufacturer ID.
      partyTerritory.setAccount(null);
      partyTerritory.setLineCO(null);
      partyTerritory.setWarehouseID(null);
      partyTerritory.setManufacturerID(null);
      partyTerritory.setContacts(arrFromContacts);
    }
    return partyTerritory;
  }
  /**
   * Get the "manufacturer"s party instance.
   * @param context UserContext instance.
   * @param mfg The manufacturer the order is being sent to.
   * @return The "party".
   */
  public Party getPartyTo(UserContext context, CHSC_MANUFACTURERS mfg) {
    Party partyManufacturer = null;
    if (mfg != null) {
      partyManufacturer = new Party();
      partyManufacturer.setRole("Manufacturer");
      partyManufacturer.setName(mfg.getManufacturerName());
      partyManufacturer.setLine1(mfg.getMailLine1());
      partyManufacturer.setLine2(mfg.getMailLine2());
      partyManufacturer.setCity(mfg.getMailCity());
      partyManufacturer.setState(mfg.getMailState());
      partyManufacturer.setZip(mfg.getMailZip());
      partyManufacturer.setCountry(mfg.getMailCountry());
      partyManufacturer.setCounty(mfg.getMailCounty());
      partyManufacturer.setAccount(null);
      partyManufacturer.setLineCO(null);
      partyManufacturer.setWarehouseID(null);
      // The manufacturer party is the only one that sets a manufacturer ID, and it gets no
      // contacts; the context parameter is not read.
      partyManufacturer.setManufacturerID(mfg.getManufacturerID());
      partyManufacturer.setContacts(null);
    }
    return partyManufacturer;
  }
  /**
   * Get the indirect customer's contact.
   * @param po The purchase order.
   * @return The contact (full name, e-mail, phone).
   * @throws SQLException If an error occurs.
   */
  public Contact getContacts(CHSC_PO po) throws SQLException {
    // Starts empty and is returned even when a lookup finds nothing, so callers get a Contact with
    // unset fields rather than null.
    Contact clientContact = new Contact();
    Specialization app = Specialization.getApplication();
    // The configured indirect-customer role name selects which PO contact row is read for this
    // order; if there is no such row, the empty contact is returned.
    String strIndirect = app.getIndirectCustomerConfigured();
    CHSC_POCONTACT poContact = CHSC_POCONTACT.getPORole(po.getConnection(), po.getDBID(), po.getPOID(), strIndirect);
    if (poContact != null) {
      // The distributor account is only tested for existence: the contact is read only when that
      // distributor has an account with the order's manufacturer.
      CHSC_DISTRIBUTORACCOUNTS act = 
      CHSC_DISTRIBUTORACCOUNTS.getAccount(po.getContext(), poContact.getDistributorID(), po.getManufacturerID());
      if (act != null) {
        CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().
        getContact(po.getContext(), poContact.getDBID(), poContact.getContactID());
        if (contact != null) {
          clientContact.setFullName(contact.getFullName());
          clientContact.setEMail(contact.getEMailAddress());
          clientContact.setPhoneNumber(contact.getPhoneNumber());
        }
      }
    }
    return clientContact;
  }
  /**
   * Get the "soldTo" party instance.
   * @param po The purchase order.
   * @return The "party".
   * @throws SQLException If an error occurs.
   */
  public Party getPartySoldTo(CHSC_PO po) throws SQLException {
    Party partySoldTo = null;
    if (po != null) {
      partySoldTo = new Party();
      // One slot for the distributor contact named on the PO; when that contact is not found, the
      // slot stays null but the array is still attached to the party.
      Contact[] arrSoldToContacts = new Contact[1];
      Contact soldToContact = new Contact();
      partySoldTo.setRole("SoldTo");
      // Sold-to, bill-to and ship-to all use the PO's account number and the same distributor
      // contact (DST contact DBID and ID); only the address fields they copy differ.
      partySoldTo.setAccount(po.getAccountNumber());
      CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().
      getContact(po.getContext(), po.getDSTContactDBID(), po.getDSTContactID());
      if (contact != null) {
        soldToContact.setFullName(contact.getFullName());
        soldToContact.setEMail(contact.getEMailAddress());
        soldToContact.setPhoneNumber(contact.getPhoneNumber());
        arrSoldToContacts[0] = soldToContact;
      }
      partySoldTo.setName(po.getSoldName());
      partySoldTo.setLine1(po.getSoldLine1());
      partySoldTo.setLine2(po.getSoldLine2());
      partySoldTo.setCity(po.getSoldCity());
      partySoldTo.setState(po.getSoldState());
      partySoldTo.setZip(po.getSoldZip());
      partySoldTo.setCountry(po.getSoldCountry());
      partySoldTo.setCounty(po.getSoldCounty());
      partySoldTo.setLineCO(null);
      partySoldTo.setWarehouseID(null);
      partySoldTo.setManufacturerID(null);
      partySoldTo.setContacts(arrSoldToContacts);
    }
    return partySoldTo;
  }
  /**
   * Get the "billTo" party instance.
   * @param po The purchase order.
   * @return The "party".
   * @throws SQLException If an error occurs.
   */
  public Party getPartyBillTo(CHSC_PO po) throws SQLException {
    Party partyBillTo = null;
    if (po != null) {
      partyBillTo = new Party();
      // Same one-slot contact array as sold-to, filled from the same PO distributor contact and
      // left with a null entry if that lookup returns null.
      Contact[] arrBillToContacts = new Contact[1];
      Contact billToContact = new Contact();
      partyBillTo.setRole("BillTo");
      partyBillTo.setAccount(po.getAccountNumber());
      CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().
      getContact(po.getContext(), po.getDSTContactDBID(), po.getDSTContactID());
      if (contact != null) {
        billToContact.setFullName(contact.getFullName());
        billToContact.setEMail(contact.getEMailAddress());
        billToContact.setPhoneNumber(contact.getPhoneNumber());
        arrBillToContacts[0] = billToContact;
      }
      partyBillTo.setName(po.getBillName());
      partyBillTo.setLine1(po.getBillLine1());
      partyBillTo.setLine2(po.getBillLine2());
      partyBillTo.setCity(po.getBillCity());
      partyBillTo.setState(po.getBillState());
      partyBillTo.setZip(po.getBillZip());
      partyBillTo.setCountry(po.getBillCountry());
      partyBillTo.setCounty(po.getBillCounty());
      partyBillTo.setLineCO(null);
      partyBillTo.setWarehouseID(null);
      partyBillTo.setManufacturerID(null);
      partyBillTo.setContacts(arrBillToContacts);
    }
    return partyBillTo;
  }
  /**
   * Get the "shipTo" party instance.
   * @param po The purchase order.
   * @return The "party".
   * @throws SQLException If an error occurs.
   */
  public Party getPartyShipTo(CHSC_PO po) throws SQLException {
    Party partyShipTo = null;
    if (po != null) {
      partyShipTo = new Party();
      Contact[] arrShipToContacts = new Contact[1];
      Contact shipToContact = new Contact();
      partyShipTo.setRole("ShipTo");
      partyShipTo.setAccount(po.getAccountNumber());
      CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().
      getContact(po.getContext(), po.getDSTContactDBID(), po.getDSTContactID());
      if (contact != null) {
        shipToContact.setFullName(contact.getFullName());
        shipToContact.setEMail(contact.getEMailAddress());
        shipToContact.setPhoneNumber(contact.getPhoneNumber());
        arrShipToContacts[0] = shipToContact;
      }
      String[] strLines;
      String[] aNames;
      // Handle C/O--
      String strCO = po.getShipLine2();
      if (strCO != null && strCO.trim().toUpperCase().startsWith("C/O")) {
        strLines = new String[] { po.getShipLine2(), po.getShipLine1() };
        aNames = new String[] { StringExtras.leftTrim(po.getShipName(), 40 ) };
      } else {  // Normal...
        strLines = new String[] { po.getShipLine1(), po.getShipLine2() };
        aNames = new String[] { StringExtras.leftTrim(po.getShipName(), 40 ) };
      }
      partyShipTo.setName(po.getShipName());
      partyShipTo.setLine1(po.getShipLine1());
      partyShipTo.setLine2(po.getShipLine2());
      partyShipTo.setCity(po.getShipCity());
      partyShipTo.setState(po.getShipState());
      partyShipTo.setZip(po.getShipZip());
      partyShipTo.setCountry(po.getShipCountry());
      partyShipTo.setCounty(po.getShipCounty());
      // Ship-to is the only PO-based party besides alt ship-to that fills the care-of line, here
      // from the PO's ship CO field.
      partyShipTo.setLineCO(po.getShipCO());
      partyShipTo.setWarehouseID(null);
      partyShipTo.setManufacturerID(null);
      partyShipTo.setContacts(arrShipToContacts);
    }
    return partyShipTo;
  }
  /**
   * Get the "altShipTo" party instance.
   * @param po The purchase order.
   * @return The "party".
   */
  public Party getPartyAltShipTo(CHSC_PO po) {
    // Alternate ship-to copies the PO's alternate address and account number but attaches no
    // contacts and does no database lookup, which is why it declares no SQLException.
    Party partyShipTo = null;
    if (po != null) {
      partyShipTo = new Party();
      partyShipTo.setRole("AltShipTo");
      partyShipTo.setAccount(po.getAccountNumber());
      partyShipTo.setName(po.getAltName());
      partyShipTo.setLineCO(po.getAltCO());
      partyShipTo.setLine1(po.getAltLine1());
      partyShipTo.setLine2(po.getAltLine2());
      partyShipTo.setCity(po.getAltCity());
      partyShipTo.setState(po.getAltState());
      partyShipTo.setZip(po.getAltZip());
      partyShipTo.setCountry(po.getAltCountry());
      partyShipTo.setCounty(po.getAltCounty());
      partyShipTo.setWarehouseID(null);
      partyShipTo.setManufacturerID(null);
      partyShipTo.setContacts(null);
    }
    return partyShipTo;
  }
  /**
   * Get the 2-letter country code from the given country.
   * @param countryCode The suggested country code, which
   * may or may not be in the correct form.
   * @param context The agency UserContext object.
   * @return The country code.
   * @throws Exception if an error occurs.
   */
  public String getCountryCode(String countryCode, UserContext context)
      throws Exception {
    // Blank or null input falls back to the agency default: CA when isCanada is true, otherwise
    // US.
    if (StringExtras.isBlankNULL(countryCode)) {
      if (isCanada(context)) {
        countryCode = "CA";
      } else {
        countryCode = "US";
      }
    } else {
      // Non-blank input is trimmed and upper-cased, then two aliases are mapped: " usa " becomes
      // US, and any value starting with CAN, such as "Canada" or "can", becomes CA; anything else,
      // such as "mx", comes back as "MX".
      countryCode = countryCode.trim().toUpperCase();
      if (countryCode.equals("USA")) {
        countryCode = "US";
      }
      if (countryCode.startsWith("CAN")) {
        countryCode = "CA";
      }
    }
    return countryCode;
  }
  /**
   * Is the context Canadian?
   * @param context UserContext instance.
   * @return Is the context Canadian?
   * @throws Exception if an error occurs.
   */
  public boolean isCanada(UserContext context) throws Exception {
    // Reads the global preference with default N, so only an exact Y marks the context as
    // Canadian, and a missing preference means not Canada.
    return context.getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N").equals("Y");
  }  
}
