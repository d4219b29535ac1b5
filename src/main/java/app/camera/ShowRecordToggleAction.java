/*
 * Makes the activity's cached ib_record_toggle Lottie view visible without playing it. As a
 * Function0, it can serve as a completion callback such as the one CallbackAnimatorListener takes.
 */
package app.camera;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.media.capture.CameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowRecordToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final CameraActivity activity;

    public ShowRecordToggleAction(CameraActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        LottieAnimationView toggle = (LottieAnimationView) activity.getCachedView(ViewIds.ib_record_toggle);
        PassportUtilsKt.setVisible(toggle, true);
        return Unit.INSTANCE;
    }
}
