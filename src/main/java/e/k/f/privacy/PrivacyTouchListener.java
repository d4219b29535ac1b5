/*
 * Handles touches on the privacy dialog screen. On a press, if the privacy policy is already
 * agreed, it runs the error callback held on PrivacyDialogActivity's companion (when one is set)
 * and finishes the activity. Otherwise it shows the activity's dialog again at a fixed width.
 */
package e.k.f.privacy;

import android.support.v7.app.AlertDialog;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.AppUtilsKt;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.permission.PrivacyDialogActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyTouchListener implements View.OnTouchListener {
    public final PrivacyDialogActivity activity;

    public PrivacyTouchListener(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // Action 0 is MotionEvent.ACTION_DOWN, so only the initial press acts; moves and releases
        // skip both branches but are still consumed.
        if (event.getAction() == 0) {
            if (PrefSettings.INSTANCE.getPRIVACY_POLICY_AGREED()) {
                Function0<Unit> callback = PrivacyDialogActivity.Companion.getErrorCallback();
                if (callback != null) {
                    Unit result = callback.invoke();
                }
                activity.finish();
            } else {
                AlertDialog dialog = activity.getDialog();
                if (dialog != null) {
                    // 576 is showSpecifyWidth's default width.
                    AppUtilsKt.showSpecifyWidth(dialog, 576);
                }
            }
        }
        // Returning true consumes every event, so the views underneath never receive the touch.
        return true;
    }
}
