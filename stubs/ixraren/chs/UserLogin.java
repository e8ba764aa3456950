/*
 * Stand-in for the host program's login: the data file names the user; every request for a
 * context answers with that user's context.
 */
package ixraren.chs;

import ixraren.chs.supervisor.CHSC_USERS;

import java.awt.Component;

public class UserLogin {
	private static final UserContext context = new UserContext();

	public static UserContext getContext() {
		return context;
	}

	/** The feature and access bits are not checked: the data file's user holds every right. */
	public static UserContext getContext(Component cmp, int nFeature, int nAccess) {
		return context;
	}

	public static CHSC_USERS getUser(Component cmp) {
		return context.getUser();
	}

	/** True when the user is the data file's user. */
	public static boolean tryLogin(Component cmp, String strUser, String strPassword) {
		return strUser != null && strUser.equalsIgnoreCase(context.getUserID());
	}
}
