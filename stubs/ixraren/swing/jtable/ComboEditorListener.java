/* Stand-in for the host program's combo cell editor callback: the model gives each cell's choices. */
package ixraren.swing.jtable;

import javax.swing.ComboBoxModel;

public interface ComboEditorListener {
	ComboBoxModel getModel(int nRow, int nCol, String strValue);
}
