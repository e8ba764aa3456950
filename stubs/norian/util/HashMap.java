/* Stand-in for the host library's map helpers. */
package norian.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HashMap {

	public static List<String> getAndSortKeys(Map<String, ?> map) {
		List<String> list = new ArrayList<>(map.keySet());
		Collections.sort(list);
		return list;
	}
}
