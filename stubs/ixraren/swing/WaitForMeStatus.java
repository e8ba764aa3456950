/* Stand-in for the host program's wait-for-me work: run in the background under a progress monitor. */
package ixraren.swing;

public interface WaitForMeStatus extends Runnable {

	/** Asks the work to stop; true when it will. */
	boolean cancel();

	/** Called before run. */
	void setMonitor(WaitForMeMonitor mon);
}
