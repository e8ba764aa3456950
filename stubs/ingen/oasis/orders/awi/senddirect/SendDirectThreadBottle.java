/*
 * Stand-in for the host program's register of web send-direct threads: per thread ID the latest
 * status (2 sending, 1 sent, -1 failed, 0 not sent) with its text, and the messages for the user.
 */
package ingen.oasis.orders.awi.senddirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendDirectThreadBottle {
	private static final SendDirectThreadBottle one = new SendDirectThreadBottle();
	private final Map<Integer, Integer> hStatus = new HashMap<>();
	private final Map<Integer, String> hStatusText = new HashMap<>();
	private final Map<Integer, List<String[]>> hMessages = new HashMap<>();
	private int nLastID;

	public static SendDirectThreadBottle getInstance() {
		return one;
	}

	/** A new thread ID, with status 0. */
	public synchronized int newThreadID() {
		updateStatus(++nLastID, 0, "Not Sent");
		return nLastID;
	}

	public synchronized void updateStatus(int nThreadID, int nStatus, String strStatus) {
		hStatus.put(nThreadID, nStatus);
		hStatusText.put(nThreadID, strStatus);
	}

	public synchronized void addMessage(int nThreadID, String strTitle, String strMessage) {
		hMessages.computeIfAbsent(nThreadID, n -> new ArrayList<>()).add(new String[] { strTitle, strMessage });
	}

	public synchronized int getStatus(int nThreadID) {
		return hStatus.getOrDefault(nThreadID, 0);
	}

	public synchronized String getStatusText(int nThreadID) {
		return hStatusText.get(nThreadID);
	}

	/** The messages as title and text. */
	public synchronized List<String[]> getMessages(int nThreadID) {
		return new ArrayList<>(hMessages.getOrDefault(nThreadID, new ArrayList<>()));
	}
}
