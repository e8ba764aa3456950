/* Stand-in for the host program's menu plug-in base and its registry. */
package ixraren.chs.oasis;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

public abstract class Plugin {
	private static final List<Plugin> plugins = new ArrayList<>();

	public static synchronized void register(Plugin plugin) {
		plugins.add(plugin);
	}

	public static synchronized List<Plugin> getPlugins() {
		return new ArrayList<>(plugins);
	}

	public abstract String getName();

	public abstract String getVersion();

	/** The plug-in's menu for a host panel, or null. */
	public abstract JMenu getCustomMenu(Component cmp);
}
