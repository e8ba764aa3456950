package ingen.oasis.specialization.hue.supervisor;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

/**
 * Placeholder for warehouse lookup of a manufacturer; currently does nothing.
 */
public class Warehouses
{
	public static void GetWarehouses(CHSC_MANUFACTURERS mfg)
	{
	}
}
