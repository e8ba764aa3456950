/*
 * Stand-in for the host library's thread bottle: a named queue of jobs run on at most nMax threads
 * at once. Jobs wait until start(); while running, added jobs are picked up too. The bottle stops
 * running when its queue is empty, and start() runs it again.
 */
package norian.util;

import java.util.ArrayDeque;
import java.util.Queue;

public class ThreadBottle {
	private final String strName;
	private final int nMax;
	private final Queue<Runnable> queue = new ArrayDeque<>();
	private int nActive, nThread;
	private boolean bRunning;

	public ThreadBottle(String strName, int nMax) {
		this.strName = strName;
		this.nMax = Math.max(1, nMax);
	}

	public synchronized void add(Runnable job) {
		queue.add(job);
		if (bRunning) spawn();
	}

	public synchronized void start() {
		bRunning = true;
		spawn();
	}

	public synchronized boolean isRunning() {
		return bRunning;
	}

	private void spawn() {
		for (int n = queue.size(); n > 0 && nActive < nMax; n--) {
			nActive++;
			new Thread(this::work, strName + "-" + (++nThread)).start();
		}
		if (nActive == 0) bRunning = false;
	}

	private void work() {
		while (true) {
			Runnable job;
			synchronized (this) {
				job = queue.poll();
				if (job == null) {
					if (--nActive == 0) bRunning = false;
					return;
				}
			}
			try {
				job.run();
			} catch (RuntimeException ex) {
				Debug.log(ex);
			}
		}
	}
}
