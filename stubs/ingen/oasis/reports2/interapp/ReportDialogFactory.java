/*
 * Stand-in for the host program's report dialog: the report's selection panel, a destination (screen or
 * PDF file), Print and Close. Print runs the report in the background with the dialog's status line;
 * Close also asks a running report to stop. The report's parameters are kept in the session preferences
 * (area "reports", under the report's name) and given back to it next time.
 */
package ingen.oasis.reports2.interapp;

import ingen.oasis.interapp.reports.IStatus;
import ingen.oasis.reports2.grp.processor.GenericReport;

import ixraren.chs.UserContext;
import ixraren.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import norian.pref.IArea;
import norian.swing.Locate;

public class ReportDialogFactory {

	static final ReportDialogFactory one = new ReportDialogFactory();

	public static ReportDialogFactory getInstance() {
		return one;
	}

	/** strParameters: the parameters to start from; null takes those of the report's last run. */
	public JDialog newDialog(Component cmp, UserContext context, GenericReport report, String strParameters) {
		IArea prefs = context.getSessionPreferences("reports");
		String strStart = strParameters != null ? strParameters : prefs.get(report.getName(), (String) null);
		if (strStart != null) report.setParameters(strStart);
		JDialog dlg = new JDialog(Locate.locateWindow(cmp), report.getTitle(), ModalityType.MODELESS);
		Status status = new Status(dlg);
		JComboBox<String> cmbDestination = new JComboBox<>(new String[] { "Screen", "PDF file" });
		JButton btnPrint = new JButton("Print");
		JButton btnClose = new JButton("Close");
		btnPrint.addActionListener(e -> {
			String strDestination = "swing:";
			if (cmbDestination.getSelectedIndex() == 1) {
				JFileChooser fc = new JFileChooser();
				fc.setSelectedFile(new File(report.getName() + ".pdf"));
				if (fc.showSaveDialog(dlg) != JFileChooser.APPROVE_OPTION) return;
				strDestination = "file:pdf:" + fc.getSelectedFile().getAbsolutePath();
			}
			report.setPrinterOption(strDestination);
			prefs.set(report.getName(), report.getParameters());
			btnPrint.setEnabled(false);
			status.bStop = false;
			new Thread(() -> {
				try {
					report.process(context, status);
					status.setStatus(status.bStop ? "Stopped" : "Done");
				} catch (Exception ex) {
					status.setStatus("Failed");
					Message.msg(dlg, "Error running report", ex);
				} finally {
					SwingUtilities.invokeLater(() -> btnPrint.setEnabled(true));
				}
			}, report.getName()).start();
		});
		btnClose.addActionListener(e -> {
			status.bStop = true;
			dlg.dispose();
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(new JLabel("Print to: "));
		pnlButtons.add(cmbDestination);
		pnlButtons.add(btnPrint);
		pnlButtons.add(btnClose);
		JPanel pnlSouth = new JPanel(new BorderLayout());
		pnlSouth.add(status.lbl, BorderLayout.NORTH);
		pnlSouth.add(status.bar, BorderLayout.CENTER);
		pnlSouth.add(pnlButtons, BorderLayout.SOUTH);
		dlg.getContentPane().add(report.getContent(), BorderLayout.CENTER);
		dlg.getContentPane().add(pnlSouth, BorderLayout.SOUTH);
		dlg.pack();
		dlg.setLocationRelativeTo(cmp);
		return dlg;
	}

	static class Status implements IStatus {
		final JDialog dlg;
		final JLabel lbl = new JLabel(" ");
		final JProgressBar bar = new JProgressBar();
		volatile boolean bStop;

		Status(JDialog dlg) {
			this.dlg = dlg;
		}

		@Override
		public Component getComponent() {
			return dlg;
		}

		@Override
		public void setStatus(String str) {
			SwingUtilities.invokeLater(() -> lbl.setText(str));
		}

		@Override
		public void setStatus(String str, int nDone) {
			SwingUtilities.invokeLater(() -> {
				lbl.setText(str);
				bar.setValue(nDone);
			});
		}

		@Override
		public void setTotalCount(int n) {
			SwingUtilities.invokeLater(() -> bar.setMaximum(n));
		}

		@Override
		public boolean isRequestStop() {
			return bStop;
		}
	}
}
