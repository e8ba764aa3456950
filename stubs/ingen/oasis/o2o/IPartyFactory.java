/* Stand-in for the host program's o2o party factory: parties from records. */
package ingen.oasis.o2o;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;

import java.sql.SQLException;

public interface IPartyFactory {
	/** A new, empty party. */
	IParty getParty();

	/** The manufacturer's party, or null when there is no such manufacturer. */
	IParty getManufacturer(UserContext context, String strManufacturerID) throws SQLException;

	/** The workgroup's (territory's) party with the user as contact, or null. */
	IParty getWorkgroup(UserContext context, String strTerritoryID) throws SQLException;

	/** The distributor as sold-to party, or null for none. */
	IParty getPartySoldTo(CHSC_DISTRIBUTORS dist);
}
