/*
 * Records a heartbeat for an event type as a statistics call that is marked successful at once,
 * tagged with the context's database id, then commits; any failure is logged with its stack trace
 * instead of thrown.
 */
package ixraren.chs.specialization.generalization;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;

import ixraren.chs.UserContext;

import norian.util.Debug;

public class EventHeartBeat {
    public EventHeartBeat()  {    }

    public void logEventHeartBeat( UserContext context, String strEventType) {
      try {
        CallTracker call = Statistics.getInstance().startNewCall(context,
          this.getClass().getName(), "Current Heartbeat - " + strEventType, "GLI-" + context.getDBID());
        call.success();
        context.commit();
      } catch (Exception ex) {
        Debug.getInstance().log("Current Heartbeat for "+strEventType+" - Error encountered.");
        Debug.getInstance().logStackTrace(ex);
      }
    }
}
