/*
 * Stand-in for the host program's application-wide settings object. The indirect customer role
 * comes from the global preference "IndirectCustomerRole".
 */
package ixraren.chs.specialization;

import ixraren.chs.UserLogin;

public class Specialization {
	private static final Specialization application = new Specialization();

	public static Specialization getApplication() {
		return application;
	}

	public String getIndirectCustomerConfigured() {
		return UserLogin.getContext().getGlobalPreferences(null).get("IndirectCustomerRole", "");
	}
}
