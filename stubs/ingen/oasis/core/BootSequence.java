/*
 * Stand-in for the host program's boot sequence: loads the plug-ins whose boot classes the data
 * file lists under "boot" and lets each register its features.
 */
package ingen.oasis.core;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import org.json.JSONArray;

public class BootSequence {
	private static boolean bBooted;

	public static synchronized void boot(UserContext context) throws Exception {
		if (bBooted) return;
		bBooted = true;
		BootSequence bs = new BootSequence();
		JSONArray ja = RecordStore.settings().optJSONArray("boot");
		for (int n = 0; ja != null && n < ja.length(); n++) {
			IBoot boot = (IBoot) Class.forName(ja.getString(n)).getDeclaredConstructor().newInstance();
			boot.registerFeatures(bs);
		}
	}
}
