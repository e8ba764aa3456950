/* Stand-in for the host program's o2o contact. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IContact;

public class Contact extends Element implements IContact {
	public String getFullName() { return str("FullName"); }
	public void setFullName(String str) { set("FullName", str); }
	public String getEMail() { return str("EMail"); }
	public void setEMail(String str) { set("EMail", str); }
	public String getPhoneNumber() { return str("PhoneNumber"); }
	public void setPhoneNumber(String str) { set("PhoneNumber", str); }
}
