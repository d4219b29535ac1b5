/*
 * Listens to the AR session's stats strings and, when one reports a capture length of zero,
 * launches a CaptureUpdateTask for the host on a coroutine.
 */
package app.ar;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import app.camera.CaptureListenerHolder;
import app.camera.CaptureUpdateTask;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * AR的底层状态回调，当前只关注 capture_length 为 0 的情况。
 */
public final class StatsCallback implements ARSession.IARCallback {
    public final ArHost host;

    public StatsCallback(ArHost host) {
        this.host = host;
    }

    @Override
    public final void OnStats(String it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Case-sensitive substring match on the exact compact text, so a stats string containing a
        // space, such as "capture_length": 0, does not trigger.
        if (StringsKt.contains((CharSequence) it, (CharSequence) "{\"capture_length\":0}", false)) {
            ArHost arHost = host;
            // With a null host nothing happens; a non-null host must also be a
            // CaptureListenerHolder, or the cast throws.
            if (arHost != null)
                PassportUtilsKt.launchDefault(
                        CoroutineStart.DEFAULT,
                        new CaptureUpdateTask((CaptureListenerHolder) arHost));
        }
    }
}
