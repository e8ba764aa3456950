/* Stand-in for the host program's o2o party: a company in a role on a document, with its contacts. */
package ingen.oasis.o2o;

import java.util.List;

public interface IParty {
	String getRole();
	void setRole(String str);
	String getName();
	void setName(String str);
	String getLine1();
	void setLine1(String str);
	String getLine2();
	void setLine2(String str);
	String getLineCO();
	void setLineCO(String str);
	String getCity();
	void setCity(String str);
	String getState();
	void setState(String str);
	String getZip();
	void setZip(String str);
	String getCounty();
	void setCounty(String str);
	String getCountry();
	void setCountry(String str);
	String getAccount();
	void setAccount(String str);
	String getWarehouseID();
	void setWarehouseID(String str);
	String getManufacturerID();
	void setManufacturerID(String str);
	IContact addContact();
	List<IContact> getContacts();
}
