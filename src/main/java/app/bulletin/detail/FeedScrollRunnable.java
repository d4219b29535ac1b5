/*
 * Queued after a feed delete. It calls the activity's onSizeChanged with the controller's vertical
 * player position, read when the runnable runs rather than when it was queued, and 0.
 */
package app.bulletin.detail;

public final class FeedScrollRunnable implements Runnable {
    public final DeleteResultObserver owner;

    @Override
    public final void run() {
        BaseXInteractionActivity activity = this.owner.activity;
        activity.onSizeChanged(activity.getViewController().playerPosition.getVPosition(), 0);
    }

    public FeedScrollRunnable(DeleteResultObserver deleteResultObserver) {
        this.owner = deleteResultObserver;
    }
}
