/*
 * Handles the choice in the picture-source picker: 0 means shoot and 1 means pick from local
 * storage, and each is logged as a click. With useDirectLaunch set, it launches the local picker
 * or requests the camera permission. Without it, only a permission check runs, with a no-op
 * follow-up.
 */
package app.goal.publish;

import com.iqiyi.flag.media.capture.CameraActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaActivity;
import com.iqiyi.flag.publish.PublishActivity;

import app.gallery.preview.IntentNoOpFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PicSourceAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final PublishActivity activity;
    public final boolean useDirectLaunch;

    public PicSourceAction(PublishActivity activity, boolean useDirectLaunch) {
        super(1);
        this.activity = activity;
        this.useDirectLaunch = useDirectLaunch;
    }

    @Override
    public Unit invoke(Integer action) {
        int intValue = action.intValue();
        // Values other than 0 and 1 do nothing beyond returning.
        if (intValue != 0) {
            if (intValue == 1) {
                activity.sendClickPingback("picsour_blk", "from_local");
                if (useDirectLaunch) {
                    // at most 9 media items in total
                    int remaining = 9 - activity.getViewController().media.size();
                    // Example: with 7 items already chosen, remaining is 2 and the picker is
                    // limited to 2; with 9 or more, the picker is not opened.
                    if (remaining > 0) {
                        SelectLocalMediaActivity.MediaLauncher.launchForResult(activity, remaining);
                    }
                } else {
                    SelectLocalMediaActivity.MediaLauncher.requestStoragePermissionThen(activity, IntentNoOpFunction.INSTANCE);
                }
            }
        } else {
            activity.sendClickPingback("picsour_blk", "from_shoot");
            if (useDirectLaunch) {
                CameraActivity.Companion.requestCameraPermission(activity);
            } else {
                CameraActivity.Companion.checkPermission(activity, IntentNoOpFunction.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }
}
