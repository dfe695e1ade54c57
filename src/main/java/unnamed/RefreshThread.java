/*
 * Background loop that waits on its own monitor for a timeout taken from the owner's state masked
 * with its delay, then clears a pending notification or runs the owner's task.
 */
package unnamed;

final class RefreshThread extends Thread {
    private final RefreshState owner;

    RefreshThread(RefreshState owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized (this) {
            do {
                try {
                    // A notify on this thread ends the wait early; a zero mask means wait until
                    // notified.
                    this.wait(RefreshState.getState(owner) & RefreshState.getDelay(owner));

                    if (RefreshState.isNotified(owner)) {
                        RefreshState.clearNotified(owner, false);
                    } else {
                        RefreshState.runTask(owner);
                    }
                } catch (final InterruptedException ex) {
                    // Interrupted: keep waiting.
                }
            } while (true);
        }
    }
}
