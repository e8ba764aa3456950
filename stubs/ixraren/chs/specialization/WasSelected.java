/* Stand-in for the host program's interface of panels whose selected records a menu acts on. */
package ixraren.chs.specialization;

import ixraren.sql.DBObject;

public interface WasSelected {
	DBObject[] getSelected();
}
