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
            if (!baseProfileFeedFragment.getVideoPlayer().b()) {
                BaseProfileFeedFragment.tryAutoPlay(baseProfileFeedFragment);
            }
            result = g.p.a;
        } catch (Throwable th) {
            result = e.u.a.a_2.a(th);
        }
        Throwable error = g.j_2.a(result);
        if (error != null) {
            AppLog.error(BaseProfileFeedFragment.class, "runSafe", error);
        }
    }
}
