/*
 * Downloads order status for the manufacturer set up with an HLI specialization module. It has
 * three entry points. run logs in from batch preferences and then either downloads once or, when
 * the service preference is on, loops forever through DownloadTimer. main boots the system and
 * downloads once, and the JobExecute run downloads inside a transaction and writes the outcome to
 * the job's summary. Each path ends in receiveOrderStatus, which picks a manufacturer from
 * getSAP1HLI1Progress and passes it to Specialization.receive.
 */
package ixraren.chs.specialization.generalization;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.SystemIntalizer;
import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.interapp.jobs.JobExecute;
import ingen.oasis.specialization.hue.orders.Specialization;

import ixraren.chs.DBLogin;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.batch.Batch;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.util.Debug;
import ixraren.util.KillMe;
import ixraren.util.StringExtras;

import java.sql.Connection;
import java.util.Hashtable;

public class Service implements Runnable, JobExecute {
   public static boolean useService(Hashtable hash) {
      String strHLI_USE_SERVICE = (String) hash.get("HLI_USE_SERVICE");
      System.out.println("HLI_USE_SERVICE: "+strHLI_USE_SERVICE);
      return StringExtras.isEqualNULL(strHLI_USE_SERVICE, "Y");
   }

   public void run() {
      try {
         String[] args = Batch.getArgs();
         Hashtable hash = Batch.getPreferences();
         String strUser = Batch.getUser(hash);
         String strPassword = Batch.getPassword(hash);
         UserLogin.tryLogin(null, strUser, strPassword);
         // && binds tighter than ||, so go runs when the second argument is GO or the first is
         // BATCH, which is the argument DownloadTimer gives its child process.
         if ( args.length >= 2 && args[1].equals("GO") || args.length >= 1 && args[0].equals("BATCH") ) {
            go();
         }
         else if (useService(hash)) {
            String strTimer = (String) hash.get("HLI_TIMER");
            if (strTimer != null) {
               // A non-numeric value throws and is logged below, and zero or less leaves the timer
               // off.
               int nTimer = Integer.parseInt(strTimer);
               if (nTimer > 0) {
                  DownloadTimer dnt = new DownloadTimer(nTimer, false);
                  // Runs on the current thread and never returns.
                  dnt.run();
               }
            }
         }
      }
      catch (Exception e) {
         Debug.log(e);
      }
   }

   public static void main(String[] args) {
      try {
         System.out.println("Validate login");
         DBLogin.getAnyConnection();
         DBLogin.setBatch();
         SystemIntalizer.beforeDatabaseConnect();
         System.out.println("Validate login");
         // This second connection is the one passed to prepareCaches.
         Connection conn = DBLogin.getAnyConnection();
         SystemIntalizer.prepareCaches(conn);
         UserContext context = UserLogin.getContext();
         BootSequence.boot(context);

         System.out.println("Quote / RMA / Order status");
         receiveOrderStatus(context);

         System.out.println("Done");
      } catch (Exception ex) {
         Debug.log(ex);
      }
   }

   void go() {
      KillMe km = null;
      if (DBLogin.isBatch()) {
         // Only in batch mode, 3,600,000 ms; the timer is disarmed after the download returns,
         // even when it failed and was logged.
         long nMS = 60 *60* 1000; // 60 minutes and then QUIT.
         km = new KillMe(nMS);
         km.startTiming();
      }
      UserContext context = UserLogin.getContext();

      try {
         DBLogin.setBatch();
         DBLogin.getAnyConnection();
         receiveOrderStatus(context);
      } catch (Exception e) {
         Debug.log(e);
      }

      if (km != null)
         km.setNotArmed();
   }
   public void run(UserContext context, JobData jd) {
     // The transaction context is closed when the block ends, and failures go to the job data
     // rather than to the caller.
     try (UserContext STcontext = context.startTransaction()) {
       receiveOrderStatus(STcontext);
       jd.setSummary("Refreshed order status and downloaded invoices.");
     }
     catch (Exception ex) {
       jd.setSummary("Exception: " + ex.toString());
       jd.setException(true);
       norian.util.Debug.getInstance().log(ex);
     }
   }
   static void receiveOrderStatus(UserContext context) throws Exception {
      MasterEnvelope env = new MasterEnvelope(context,"OrderStatus");
      CHSC_MANUFACTURERS mfg = null;
      // The first manufacturer is used unless a later one is a parent. With [HLI, Progress] and
      // Progress a parent, Progress is used. An empty result leaves mfg null, and that null is
      // passed to receive.
      for ( CHSC_MANUFACTURERS mT : getSAP1HLI1Progress(context) ) {
         if ( mfg == null ) {
            mfg = mT;
         } else if (mT.isParent()) {
            mfg = mT;
         }
      }
      // The current time in milliseconds is the id for this receive.
      long lID = System.currentTimeMillis();
      new Specialization().receive(context, mfg, env, lID);
   }

   private static CHSC_MANUFACTURERS[] getSAP1HLI1Progress(UserContext context) throws Exception {
      CHSC_MANUFACTURERS mfgHLI = null;
      CHSC_MANUFACTURERS mfgProgress = null;

      int nCount = 0;

      CHSC_MANUFACTURERS[] mfgs = CHSC_MANUFACTURERS_Factory.getInstance().
          getManufacturersForSpecialization(context,"HLI-SAP%");

      // HUE modules are fetched only when no SAP-pattern manufacturer exists.
      if ( mfgs.length == 0 ) {
         mfgs = CHSC_MANUFACTURERS_Factory.getInstance().
             getManufacturersForSpecialization(context,"HLI-HUE%");
      }

      for (int nIndex = 0; nIndex < mfgs.length; nIndex++) {
         // The HLI slot takes the first match among three module names, the Progress slot takes
         // its own first match, and nCount counts filled slots (0 to 2).
         if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP")) {
            mfgHLI = mfgs[nIndex];
            nCount++;
         }
         else if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP (no-send)")) {
            mfgHLI = mfgs[nIndex];
            nCount++;
         }
         else if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-HUE")) {
            mfgHLI = mfgs[nIndex];
            nCount++;
         }
         else if (mfgProgress == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP/Progress")) {
            mfgProgress = mfgs[nIndex];
            nCount++;
         }
      }

      // The result lists HLI first, then Progress.
      mfgs = new CHSC_MANUFACTURERS[nCount];
      int nIndex = 0;
      if (mfgHLI != null)
         mfgs[nIndex++] = mfgHLI;
      if (mfgProgress != null)
         mfgs[nIndex++] = mfgProgress;

      return mfgs;
   }
}
