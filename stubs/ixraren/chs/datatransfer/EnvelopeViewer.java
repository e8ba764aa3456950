/*
 * Stand-in for the host program's download folder viewer: a dialog listing a folder's entries (date,
 * kind, message); the selected entry's message and document show below, and Delete removes it. Without
 * a screen the entries are printed. The dialog is made on the event thread whatever thread asks for it.
 */
package ixraren.chs.datatransfer;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import norian.swing.Locate;

public class EnvelopeViewer {

	public static void activate(Component cmp, UserContext context, boolean bModal, MasterEnvelope env, String strTitle) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(strTitle + " (" + env.getName() + "): " + env.getTransactions().size() + " entries");
			for (Envelope e : env.getTransactions())
				System.out.println(DBObject.formatDate(e.getDate()) + "  " + e.getType() + "  " + e.getMessage());
			return;
		}
		norian.swing.Message.onEDT(() -> show(cmp, bModal, env, strTitle));
	}

	static void show(Component cmp, boolean bModal, MasterEnvelope env, String strTitle) {
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Date", "Kind", "Message" }, 0) {
			@Override
			public boolean isCellEditable(int nRow, int nCol) {
				return false;
			}
		};
		for (Envelope e : env.getTransactions())
			model.addRow(new Object[] { DBObject.formatDate(e.getDate()), e.getType(), String.valueOf(e.getMessage()).split("\n")[0] });
		JTable table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTextArea ta = new JTextArea();
		ta.setEditable(false);
		ta.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		table.getSelectionModel().addListSelectionListener(e -> {
			int n = table.getSelectedRow();
			Envelope env1 = n < 0 ? null : env.getTransactions().get(n);
			ta.setText(env1 == null ? "" : env1.getMessage() + "\n\n" + env1.getDocument());
			ta.setCaretPosition(0);
		});
		JDialog dlg = new JDialog(Locate.locateWindow(cmp), strTitle + " - " + env.getName(), bModal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		JButton btnDelete = new JButton("Delete");
		btnDelete.addActionListener(e -> {
			int n = table.getSelectedRow();
			if (n < 0) return;
			env.remove(env.getTransactions().get(n));
			model.removeRow(n);
		});
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(e -> dlg.dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnDelete);
		pnlButtons.add(btnClose);
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(ta));
		sp.setResizeWeight(0.4);
		dlg.getContentPane().add(sp, BorderLayout.CENTER);
		dlg.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		dlg.setSize(800, 600);
		dlg.setLocationRelativeTo(cmp);
		dlg.setVisible(true);
	}
}
