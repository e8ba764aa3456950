/*
 * Stand-in for the host program's manufacturer specialization: the registry of specializations by
 * name. register keeps a specialization and lets it add its module specializations.
 */
package ixraren.chs.supervisor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Specialization {
	private static final Map<String, Specialization> registered = new LinkedHashMap<>();

	public static synchronized void register(Specialization spec) {
		registered.put(spec.getName(), spec);
		spec.register();
	}

	/** The specialization registered under the name, or null. */
	public static synchronized Specialization get(String strName) {
		return registered.get(strName);
	}

	public static synchronized List<Specialization> getAll() {
		return new ArrayList<>(registered.values());
	}

	/** Adds the module specializations; called once when registered. */
	public void register() {
	}

	public abstract String getName();

	public String getReleaseTag() {
		return getName();
	}

	public void configure(Component cmp, CHSC_MANUFACTURERS mfg) {
	}
}
