/* Stand-in for the host program's BigDecimal arithmetic: the same helpers as the library's norian.math.BDMath. */
package ixraren.math;

public class BDMath extends norian.math.BDMath {
}
