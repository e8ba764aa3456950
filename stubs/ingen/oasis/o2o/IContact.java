/* Stand-in for the host program's o2o contact of a party. */
package ingen.oasis.o2o;

public interface IContact {
	String getFullName();
	void setFullName(String str);
	String getEMail();
	void setEMail(String str);
	String getPhoneNumber();
	void setPhoneNumber(String str);
}
