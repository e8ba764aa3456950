/*
 * Keeps one shared ThreadBottle named JSONOrderSendTB, created lazily by getInstance(), and queues
 * send threads on it.
 */
package ingen.oasis.specialization.hue.orders;

import norian.util.ThreadBottle;

public class JSONOrderSendThreadBottle {

    static ThreadBottle tbJobs;
    static JSONOrderSendThreadBottle one;

    public static JSONOrderSendThreadBottle getInstance() {
        if (one == null) {
            one = new JSONOrderSendThreadBottle();
        }

        if (tbJobs == null) {
            tbJobs = new ThreadBottle("JSONOrderSendTB", 5);
        }
        
        return one;
    }

    /**
     * Queues the thread and starts the bottle if it is idle; call getInstance() first so tbJobs
     * exists.
     */
    public void addJSONOrderSendThread(JSONOrderSendThread th) {
        if (tbJobs != null) {
            tbJobs.add(th);
            if (!tbJobs.isRunning()) {
                tbJobs.start();
            }
        }
    }
}
