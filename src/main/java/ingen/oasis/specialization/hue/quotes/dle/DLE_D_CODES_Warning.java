package ingen.oasis.specialization.hue.quotes.dle;

import java.awt.Component;

import javax.swing.JDialog;

import norian.swing.Locate;
import norian.swing.Position;

/**
 * This is just a dialog to display a warning image regarding the standard DLE
 * D codes.
 */
public class DLE_D_CODES_Warning extends JDialog {

  /**
   * Activate the dialog
   *
   * @param cmp component used to locate the parent window
   */
  public static void activate(Component cmp) {
    // Without an enclosing window nothing is shown.
    if (Locate.locateWindow(cmp) != null) {
      DLE_D_CODES_Warning w = new DLE_D_CODES_Warning(Locate.locateWindow(cmp));
      Position.centerWindowOnWindow(w, cmp);
      // Enter presses Ok.
      w.getRootPane().setDefaultButton(w.cmdOk);
      w.setVisible(true);
    }
  }

  /**
   * Creates new form DLE_D_CODES_Warning
   *
   * @param parent owner window of the modal dialog
   */
  public DLE_D_CODES_Warning(java.awt.Window parent) {
    super(parent);
    // Modal, so activate blocks until the user closes the dialog.
    setModal(true);
    initComponents();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    cmdOk = new javax.swing.JButton();
    jLabel1 = new javax.swing.JLabel();

    // Closing from the window frame disposes it the same way Ok does.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    cmdOk.setText("Ok");
    cmdOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cmdOkActionPerformed(evt);
      }
    });
    jPanel1.add(cmdOk);

    getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

    // The image is read from the classpath and is the whole content of the warning.
    jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ingen/hli/rules/dle/DLE-D-CODES.png")));
    getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);

    pack();
  }

  private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {
    dispose();
  }

  private javax.swing.JButton cmdOk;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
}
