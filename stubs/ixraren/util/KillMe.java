/* Stand-in for the host program's watchdog: ends the process when a batch run takes too long. */
package ixraren.util;

public class KillMe {
	private final long lMillis;
	private volatile boolean bArmed = true;

	public KillMe(long lMillis) {
		this.lMillis = lMillis;
	}

	/** After the time has passed the process exits, unless setNotArmed was called first. */
	public void startTiming() {
		Thread th = new Thread(() -> {
			try {
				Thread.sleep(lMillis);
			} catch (InterruptedException ex) {
				return;
			}
			if (bArmed) {
				Debug.log("KillMe: time limit of " + lMillis + " ms reached, exiting");
				System.exit(1);
			}
		}, "KillMe");
		th.setDaemon(true);
		th.start();
	}

	public void setNotArmed() {
		bArmed = false;
	}
}
