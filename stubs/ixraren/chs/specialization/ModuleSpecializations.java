/*
 * Part of the host program stand-in: one module's specializations, each kept under the name of the
 * manufacturer specialization that added it. The host finds a manufacturer's module specialization
 * through the manufacturer's specialization module name.
 */
package ixraren.chs.specialization;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModuleSpecializations<T> {
	private final Map<String, T> byName = new LinkedHashMap<>();

	public synchronized void add(ixraren.chs.supervisor.Specialization spec, T module) {
		byName.put(spec.getName(), module);
	}

	public synchronized T get(String strSpecializationModule) {
		return strSpecializationModule == null ? null : byName.get(strSpecializationModule);
	}

	/** The module specialization for the manufacturer, or null when it names none registered. */
	public T get(CHSC_MANUFACTURERS mfg) {
		return mfg == null ? null : get(mfg.getSpecializationModule());
	}
}
