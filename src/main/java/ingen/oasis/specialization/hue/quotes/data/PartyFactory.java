/*
 * Turns a territory's mailing address and the logged-in user's details into a Party with role
 * "Agency" for the quotes client. One process-wide instance is reached through getInstance, which
 * creates a default PartyFactory on first use unless setFactory installed another. setFactory must
 * therefore run before the first getInstance call to replace the factory everywhere.
 */
package ingen.oasis.specialization.hue.quotes.data;

import ingen.oasis.specialization.hue.quotes.client.Contact;
import ingen.oasis.specialization.hue.quotes.client.Party;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_TERRITORY;

public class PartyFactory {
    static PartyFactory fact;

    public PartyFactory(){

    }

    public static void setFactory(PartyFactory fP){
        fact = fP;
    }

    public static PartyFactory getInstance(){
        if(fact == null){
            fact = new PartyFactory();
        }
        return fact;
    }

    /**
     * Returns null when no territory is given; the context is read only when a territory is
     * present.
     */
    public Party getPartyFrom(UserContext context, CHSC_TERRITORY trty) {
        Party partyTerritory = null;
        if(trty != null){
            partyTerritory = new Party();
            partyTerritory.setRole("Agency");

            // Exactly one contact is attached, built from the current user's full name, e-mail and
            // phone number.
            Contact[] arrFromContacts = new Contact[1];
            Contact fromContact = new Contact();
            fromContact.setFullName(context.getFullName());
            fromContact.setEMail(context.getUser().getEMail());
            fromContact.setPhoneNumber(context.getUser().getPhoneNumber());
            arrFromContacts[0] = fromContact;

            partyTerritory.setName(trty.getMailName());
            partyTerritory.setLine1(trty.getMailLine1());
            partyTerritory.setLine2(trty.getMailLine2());
            partyTerritory.setCity(trty.getMailCity());
            partyTerritory.setState(trty.getMailState());
            partyTerritory.setZip(trty.getMailZip());
            partyTerritory.setCountry(trty.getMailCountry());
            partyTerritory.setCounty(trty.getMailCounty());
            // Fields with no territory source are set to null explicitly.
            partyTerritory.setAccount(null);
            partyTerritory.setLineCO(null);
            partyTerritory.setWarehouseID(null);
            partyTerritory.setManufacturerID(null);

            partyTerritory.setContacts(arrFromContacts);
        }

        return partyTerritory ;
    }
}
