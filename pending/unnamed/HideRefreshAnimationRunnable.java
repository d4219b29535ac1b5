/*
 * Runnable whose two kinds, 0 and 1, do the same work: hide the owning CommonRefreshHeader's
 * Lottie loading view if it has one.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.app.view.srl.CommonRefreshHeader;

import app.passport.helper.PassportUtilsKt;

public final class HideRefreshAnimationRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public HideRefreshAnimationRunnable(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                // The owner must be a CommonRefreshHeader; a null loading view is skipped, and any
                // kind other than 0 or 1 throws a NullPointerException.
                LottieAnimationView loadingView = CommonRefreshHeader.getLoadingView((CommonRefreshHeader) this.owner);
                if (loadingView != null) {
                    PassportUtilsKt.setVisibleOrGone(loadingView, false);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
