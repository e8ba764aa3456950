/* Stand-in for the host program's interface of a customer (distributor and contact) in a role on a transaction. */
package ingen.oasis.interapp.supervisor;

public interface ICustomerWithRole {
	String getRole();

	String getDistributorID();

	String getCustomerName();

	String getFreeFormDescription();

	String getContactDBID();

	long getContactID();
}
