/*
 * Carries one snapshot of the console text and, when run, hands it to TinkerConsoleLog's current
 * listener.
 */
package tinker.log;

public final class MainThreadLogTask implements Runnable {
    public final String message;

    @Override
    public void run() {
        // The listener is read at run time, so one cleared after posting receives nothing.
        final TinkerConsoleLog.LogListener listener = TinkerConsoleLog.listener;
        if (listener != null) {
            final String message = this.message;
            //notify listener logs in main thread
            listener.onConsoleChange(message);
        }
    }

    public MainThreadLogTask(String message) {
        this.message = message;
    }
}
