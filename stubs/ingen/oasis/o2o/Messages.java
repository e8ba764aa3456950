/* Stand-in for the host program's o2o message list: errors and notes gathered while applying a document. */
package ingen.oasis.o2o;

import java.util.ArrayList;
import java.util.List;

public class Messages {
	private final List<String> errors = new ArrayList<>();
	private final List<String> messages = new ArrayList<>();

	public void addError(String str) {
		errors.add(str);
	}

	public void addMessage(String str) {
		messages.add(str);
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	@Override
	public String toString() {
		List<String> all = new ArrayList<>(errors);
		all.addAll(messages);
		return String.join("\n", all);
	}
}
