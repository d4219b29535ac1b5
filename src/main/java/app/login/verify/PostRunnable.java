/*
 * Background task queued by ToastCallback that makes its presenter request the SMS code at once.
 */
package app.login.verify;

public class PostRunnable implements Runnable {

    public final ToastCallback owner;

    public PostRunnable(ToastCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.presenter.requestSmsCodeNow();
    }
}
