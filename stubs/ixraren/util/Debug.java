/* Stand-in for the host program's debug log: the same log as the library's norian.util.Debug. */
package ixraren.util;

public class Debug extends norian.util.Debug {
}
