/* Stand-in for the host program's Swing helpers: finding owner windows, placing dialogs, table editors. */
package ixraren.swing;

import ixraren.swing.jtable.ComboEditor;
import ixraren.swing.jtable.ComboEditorListener;
import ixraren.swing.jtable.Editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;

public class GUI {

	public static JFrame locateJFrame(Component cmp) {
		return (JFrame) (cmp instanceof JFrame ? cmp : SwingUtilities.getAncestorOfClass(JFrame.class, cmp));
	}

	public static JDialog locateJDialog(Component cmp) {
		return (JDialog) (cmp instanceof JDialog ? cmp : SwingUtilities.getAncestorOfClass(JDialog.class, cmp));
	}

	public static void centerWindowOnWindow(Window w, Component cmp) {
		Position.centerWindowOnWindow(w, cmp);
	}

	/** Escape presses the button. */
	public static void addESCListener(RootPaneContainer dlg, JButton btn) {
		Dialog.setDefaultAndESCButtons(dlg, null, btn);
	}

	/** Brings cmp's window to the front and shows cmpShow, selecting the tabs that hold it. */
	public static void bringToFront(Component cmp, Component cmpShow) {
		for (Component c = cmpShow; c != null; c = c.getParent()) {
			Container parent = c.getParent();
			if (parent instanceof JTabbedPane) ((JTabbedPane) parent).setSelectedComponent(c);
		}
		Window w = Locate.locateWindow(cmp);
		if (w != null) w.toFront();
		cmpShow.requestFocusInWindow();
	}

	/**
	 * The models name an editor class (ixraren.swing.jtable) as each column's class; every such column
	 * gets a new editor of that class and the editor's renderer. A ComboEditor asks the model, a
	 * ComboEditorListener, for its choices.
	 */
	public static void addEditors(JTable table, TableModel model) {
		for (int nCol = 0; nCol < table.getColumnCount(); nCol++) {
			TableColumn col = table.getColumnModel().getColumn(nCol);
			Class<?> c = model.getColumnClass(col.getModelIndex());
			if (c == null || !Editor.class.isAssignableFrom(c)) continue;
			Editor ed;
			try {
				ed = c == ComboEditor.class ? new ComboEditor((ComboEditorListener) model) : (Editor) c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
			col.setCellEditor(ed);
			col.setCellRenderer(ed.getRenderer(table));
		}
	}
}
