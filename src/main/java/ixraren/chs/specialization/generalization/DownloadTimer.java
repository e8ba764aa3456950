/*
 * Waits a set number of minutes, then launches a separate Java process running OASIS.jar in BATCH
 * mode, repeating forever. The database settings come from the last RawConnect connection and the
 * user and password from the logged-in user. Listener threads echo the child's output, and a tray
 * notice reports its exit code. Only the first instance is recorded in the static dt, and a thread
 * is started only when asked for, so otherwise the caller must invoke run itself.
 */
package ixraren.chs.specialization.generalization;

import ixraren.chs.UserLogin;
import ixraren.chs.oasis.OASISTray;
import ixraren.sql.RawConnect;

import java.io.InputStream;

public class DownloadTimer implements Runnable {
  /**
   * Non-null after the first construction; later constructors only print a message.
   */
  static DownloadTimer dt = null;
  Thread th = null;
  int nMinutes;
  public DownloadTimer(int nMinutes, boolean bStartThread) {
    if (dt == null) {
      if (bStartThread) {
        th = new Thread(this);
        th.start();
      }
      dt = this;
      this.nMinutes =nMinutes;
    }
    else {
      System.out.println("Download Timer already started");
    }
  }
  public class Listener implements Runnable {
    InputStream is;
    Listener(InputStream is) {
      this.is=is;
    }
    public void run() {
      try {
        int ch = is.read();
        while (ch > -1) {
          System.out.print((char) ch);
          ch = is.read();
        }
      } catch (Exception e) {
      }
    }
  }
  public void run() {
    while (true) {
      try {
        System.out.println("Sleeping ...");
        // Minutes become milliseconds, so 15 gives 900000; an interrupted sleep is ignored and the
        // download still runs.
        Thread.sleep(nMinutes* 1000 * 60);
      } catch (Exception e) {
      }
      try {
        OASISTray.showInformation("Background HLI Download",
            "Starting download now.");
        System.out.println("Running ...");
        String strUser = UserLogin.getUser(null).getUserID();
        String strPass = UserLogin.getUser(null).getPassword();
        OASISTray.showInformation("Background HLI Download",
            "Starting download now.");
        System.out.println("Running ...");
        String[] astrCMD = { "jre\\bin\\java", "-jar", "OASIS.jar", "BATCH", "ARGS",
            "DBKind=" + RawConnect.getLastServerKind(), "DBServer=" + RawConnect.getLastServer(),
            "DBPort=" + RawConnect.getLastPort(), "DBUser=" + RawConnect.getLastUser(),
            "DBPassword=" + RawConnect.getLastPassword(), "USER=" + strUser, "PASS=" + strPass };
        Process proc = Runtime.getRuntime().exec(astrCMD);
        // Both child streams are drained on their own threads, since an unread pipe can stall the
        // child once its buffer fills.
        Thread thS1 = new Thread(new Listener(proc.getInputStream()));
        Thread thS2 = new Thread(new Listener(proc.getErrorStream()));
        thS1.start();
        thS2.start();
        // waitFor blocks until the child exits; any exception in a cycle is swallowed and the loop
        // sleeps again.
        OASISTray.showInformation("Background HLI Download",
                                  "Completed." + "\nReturn: "+proc.waitFor());
      } catch (Exception e) {}
    }
  }
}
