package app.feed.ui;

import app.device.util2.AppLog;

public final class RefreshTaskRunnable implements Runnable {
    public final FeedListLoadObserver owner;

    public RefreshTaskRunnable(FeedListLoadObserver feedListLoadObserver) {
        this.owner = feedListLoadObserver;
    }

    @Override
    public final void run() {
        BaseProfileFeedFragment baseProfileFeedFragment = this.owner.owner;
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
