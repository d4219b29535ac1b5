/*
 * Closes the image-picking screen when tapped. Only when its from-type is 0 or 2 does it replace
 * the default exit animation with one that slides the screen out toward the bottom while the
 * screen beneath stays still.
 */
package app.gallery.preview;

import android.app.Activity;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final SelectLocalImageActivity activity;

    public CloseClickListener(SelectLocalImageActivity selectLocalImageActivity) {
        this.activity = selectLocalImageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        Integer fromType = this.activity.getFromType();
        // A null from-type, or any value other than 0 or 2, returns here. The activity then closes
        // with the system's default animation.
        if (fromType == null || fromType.intValue() != 0) {
            Integer fromType2 = this.activity.getFromType();
            if (fromType2 == null || fromType2.intValue() != 2) {
                return;
            }
        }
        Activity baseActivity = this.activity;
        if (baseActivity != null) {
            // This override follows finish() so that it applies to this activity's exit. A null
            // activity fails with an exception instead.
            baseActivity.overridePendingTransition(R.anim.anim_act_transition_still, R.anim.anim_act_bottom_out);
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$transitionBottomOut");
            throw null;
        }
    }
}
