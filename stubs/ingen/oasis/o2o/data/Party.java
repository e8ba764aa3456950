/* Stand-in for the host program's o2o party. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IContact;
import ingen.oasis.o2o.IParty;

import java.util.List;

public class Party extends Element implements IParty {
	public String getRole() { return str("Role"); }
	public void setRole(String str) { set("Role", str); }
	public String getName() { return str("Name"); }
	public void setName(String str) { set("Name", str); }
	public String getLine1() { return str("Line1"); }
	public void setLine1(String str) { set("Line1", str); }
	public String getLine2() { return str("Line2"); }
	public void setLine2(String str) { set("Line2", str); }
	public String getLineCO() { return str("LineCO"); }
	public void setLineCO(String str) { set("LineCO", str); }
	public String getCity() { return str("City"); }
	public void setCity(String str) { set("City", str); }
	public String getState() { return str("State"); }
	public void setState(String str) { set("State", str); }
	public String getZip() { return str("Zip"); }
	public void setZip(String str) { set("Zip", str); }
	public String getCounty() { return str("County"); }
	public void setCounty(String str) { set("County", str); }
	public String getCountry() { return str("Country"); }
	public void setCountry(String str) { set("Country", str); }
	public String getAccount() { return str("Account"); }
	public void setAccount(String str) { set("Account", str); }
	public String getWarehouseID() { return str("WarehouseID"); }
	public void setWarehouseID(String str) { set("WarehouseID", str); }
	public String getManufacturerID() { return str("ManufacturerID"); }
	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public IContact addContact() { return add("Contacts", new Contact()); }
	public List<IContact> getContacts() { return list("Contacts"); }
}
