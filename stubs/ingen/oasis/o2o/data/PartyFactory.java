/* Stand-in for the host program's o2o party factory: parties from manufacturer, territory and distributor records. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IContact;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_USERS;

import java.sql.SQLException;

public class PartyFactory implements IPartyFactory {

	public IParty getParty() {
		return new Party();
	}

	public IParty getManufacturer(UserContext context, String strManufacturerID) throws SQLException {
		CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
		if (mfg == null) return null;
		IParty party = address("Manufacturer", mfg.getManufacturerName(), mfg.getMailLine1(), mfg.getMailLine2(), mfg.getMailCity(),
				mfg.getMailState(), mfg.getMailZip(), mfg.getMailCountry(), mfg.getMailCounty());
		party.setManufacturerID(mfg.getManufacturerID());
		return party;
	}

	public IParty getWorkgroup(UserContext context, String strTerritoryID) throws SQLException {
		CHSC_TERRITORY trty = CHSC_TERRITORY.getTerritory(context, strTerritoryID);
		if (trty == null) return null;
		IParty party = address("Agency", trty.getMailName(), trty.getMailLine1(), trty.getMailLine2(), trty.getMailCity(),
				trty.getMailState(), trty.getMailZip(), trty.getMailCountry(), trty.getMailCounty());
		CHSC_USERS user = context.getUser();
		IContact cnt = party.addContact();
		cnt.setFullName(context.getFullName());
		if (user != null) {
			cnt.setEMail(user.getEMail());
			cnt.setPhoneNumber(user.getPhoneNumber());
		}
		return party;
	}

	public IParty getPartySoldTo(CHSC_DISTRIBUTORS dist) {
		if (dist == null) return null;
		IParty party = address("SoldTo", dist.getString("SoldName"), dist.getString("SoldLine1"), dist.getString("SoldLine2"),
				dist.getString("SoldCity"), dist.getString("SoldState"), dist.getString("SoldZip"), dist.getString("SoldCountry"), null);
		if (party.getName() == null) party.setName(dist.getDistributorName());
		party.setAccount(dist.getDistributorID());
		return party;
	}

	static IParty address(String strRole, String strName, String strLine1, String strLine2, String strCity, String strState, String strZip,
			String strCountry, String strCounty) {
		IParty party = new Party();
		party.setRole(strRole);
		party.setName(strName);
		party.setLine1(strLine1);
		party.setLine2(strLine2);
		party.setCity(strCity);
		party.setState(strState);
		party.setZip(strZip);
		party.setCountry(strCountry);
		party.setCounty(strCounty);
		return party;
	}
}
