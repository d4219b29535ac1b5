package flag.ui;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that reveals the guide animation and its text over the image card.
 */
public final class GuideAnimationRunnable implements Runnable {
    public final NewFlagActivity $receiver;

    public GuideAnimationRunnable(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public final void run() {
        NewFlagActivity host = $receiver;
        // shows the guide animation; a failure is only logged
        try {
            ((CardView) host.getCachedView(ViewIds.cv_new_flag_image)).setCardBackgroundColor(PassportUtilsKt.getColorCompat(host, R.color.colorLottieBg));
            LottieAnimationView lav_guide = (LottieAnimationView) host.getCachedView(ViewIds.lav_guide);
            Intrinsics.checkExpressionValueIsNotNull(lav_guide, "lav_guide");
            PassportUtilsKt.setVisibleOrGone(lav_guide, true);
            ((LottieAnimationView) host.getCachedView(ViewIds.lav_guide)).playAnimation();
            TextView tv_guide = (TextView) host.getCachedView(ViewIds.tv_guide);
            Intrinsics.checkExpressionValueIsNotNull(tv_guide, "tv_guide");
            PassportUtilsKt.setVisibleOrGone(tv_guide, true);
        } catch (Throwable th) {
            // Any Throwable, an Error included, is caught instead of rethrown. The steps after
            // the failing one are skipped, the failure is logged as a warning, and the caller
            // carries on.
            AppLog.warn(NewFlagActivity.class, "runSafe", th);
        }
    }
}
