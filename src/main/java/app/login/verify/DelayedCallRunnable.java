/*
 * Runnable that calls queryByType on the owner's VerifyHelper with the captured token and the
 * owner's request code and listener. ThreadedCallback posts it to the session's background worker.
 */
package app.login.verify;

public class DelayedCallRunnable implements Runnable {
    public final ThreadedCallback owner;
    public final String token;

    @Override
    public void run() {
        final ThreadedCallback owner = this.owner;
        owner.host.queryByType(token, owner.requestCode, owner.listener);
    }

    public DelayedCallRunnable(ThreadedCallback threaded, String token) {
        this.owner = threaded;
        this.token = token;
    }
}
