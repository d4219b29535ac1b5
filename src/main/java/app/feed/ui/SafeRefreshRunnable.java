/*
 * Runnable that holds a fragment directly. When run, it asks the fragment to autoplay visible
 * items only if the fragment's video player is not playing. Any Throwable, including one from
 * getVideoPlayer, is caught, wrapped as a failed Result and logged with tag "runSafe" under
 * BaseProfileFeedFragment instead of escaping run.
 */
package app.feed.ui;

import app.device.util2.AppLog;

public final class SafeRefreshRunnable implements Runnable {
    public final BaseProfileFeedFragment owner;

    public SafeRefreshRunnable(BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public final void run() {
        BaseProfileFeedFragment baseProfileFeedFragment = this.owner;
        Object result;
        try {
            if (!baseProfileFeedFragment.getVideoPlayer().isPlaying()) {
                baseProfileFeedFragment.autoPlayVisible();
            }
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            AppLog.error(BaseProfileFeedFragment.class, "runSafe", error);
        }
    }
}
