/*
 * Owns a RefreshThread that the constructor starts at maximum priority and hands this object. wake
 * records a state (-1 with repaint, else 0) and a notified flag, then notifies that thread. The
 * static helpers let package code read these fields and run the task, whose failures are
 * swallowed.
 */
package unnamed;

public final class RefreshState {
	private Runnable task;
	private int delay;
	private Thread thread;
	private boolean running;
	private int state;
	private boolean notified;
	
	public RefreshState(Runnable task, int delay, boolean autostart) {
		if (task == null) throw new IllegalArgumentException("invalid");
		this.task = task;
		this.delay = delay;
		this.running = true;
		this.thread = new RefreshThread(this);
		this.thread.setPriority(Thread.MAX_PRIORITY);
		this.thread.start();
		if (autostart) wake(true);
	}

	public final void wake(boolean repaint) {
		// Holding the thread's monitor is required for notify and keeps state and notified written
		// together.
		synchronized(thread) {
			state = repaint ? -1 : 0;
			notified = true;
			thread.notify();
		}
	}

	static int getDelay(RefreshState worker) {
		return worker.delay;
	}

	static int getState(RefreshState worker) {
		return worker.state;
	}

	static boolean isNotified(RefreshState worker) {
		return worker.notified;
	}

	static boolean clearNotified(RefreshState worker, boolean value) {
		worker.notified = false;
		return false;
	}

	static void runTask(RefreshState worker) {
		if (!worker.running) {
			worker.state = 0;
		}
		
		try {
			worker.task.run();
		} catch (final Throwable exc) {
			// failures of the task are ignored
		}
	}
	
}
