/*
 * Loads resources relative to this class through one shared instance, caching image icons by name
 * so repeated lookups reuse one ImageIcon.
 */
package ingen.oasis.specialization.hue.supervisor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class DOC
{
	static DOC one = new DOC();

	public static InputStream getStringResource(String name)
	throws IOException
	{
		Class cl = one.getClass();
		// Class.getResourceAsStream returns null, not an exception, when the name is not found.
		return cl.getResourceAsStream(name);
	}

	HashMap hIcons = new HashMap();

	public static ImageIcon get(String name)
	{
		ImageIcon icon = (ImageIcon)one.hIcons.get(name);
		if (icon == null)
		{
			icon = new ImageIcon(one.getClass().getResource(name));
			one.hIcons.put(name,icon);
		}
		return icon;
	}
}
