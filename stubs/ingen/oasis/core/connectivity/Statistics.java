/* Stand-in for the host program's call statistics: keeps every call started. */
package ingen.oasis.core.connectivity;

import ixraren.chs.UserContext;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
	private static final Statistics instance = new Statistics();
	private final List<CallTracker> calls = new ArrayList<>();

	public static Statistics getInstance() {
		return instance;
	}

	public synchronized CallTracker startNewCall(UserContext context, String strSpecialization, String strService, String strSystem) {
		CallTracker call = new CallTracker(strSystem + "/" + strSpecialization + "/" + strService);
		calls.add(call);
		return call;
	}

	public synchronized List<CallTracker> getCalls() {
		return new ArrayList<>(calls);
	}
}
