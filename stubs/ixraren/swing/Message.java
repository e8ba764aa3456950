/* Stand-in for the host program's message box: the library's box (norian.swing.Message). */
package ixraren.swing;

public class Message extends norian.swing.Message {
}
