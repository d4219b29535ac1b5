/*
 * Tracks the soft keyboard on the lite account screen and broadcasts, through the local
 * "LITE_COVER_PLAYER" action, whether the player should be covered. The show/hide and height
 * callbacks both compare the keyboard height plus a fixed inset against the screen space left
 * under a 16:9 player. setKeyboardVisible broadcasts only when that flag changes. Layout changes
 * resize the given view, adding extra height for three login UIs.
 */
package app.account.lite2;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.util.PluginUtils;
import passport.helper.PassportUtils;
import app.placeholder.KeyboardUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final LiteAccountActivity activity;
    /**
     * keyboardInset is 365dp minus the 115dp topOffset, so 250dp in pixels. It is added to the
     * keyboard height before that sum is compared with keyboardThreshold.
     */
    public int keyboardInset;
    public int keyboardThreshold;
    public int layoutShift;
    public boolean keyboardVisible;
    public int topOffset;

    @Override
    public void onKeyboardStateChanged(boolean z) {
        // The keyboard state is stored on the activity's verified field, which the rest of this
        // method reads back.
        activity.verified = z;
        View emptyView = activity.emptyView;
        if (emptyView != null) {
            ViewGroup.LayoutParams layoutParams = activity.emptyView.getLayoutParams();
            // A shown keyboard collapses the empty view to 0, and a hidden one restores it to
            // 41dp.
            layoutParams.height = activity.verified ? 0 : layoutShift;
            activity.emptyView.setLayoutParams(layoutParams);
        }
        boolean z2 = false;
        if (activity.verified) {
            // fall back to the stored keyboard height
            if (KeyboardUtils.keyboardHeight == 0) {
                KeyboardUtils.keyboardHeight = PluginUtils.getIntPreference(activity, "sp_keyboard_height", 0);
            }
            // Example: on a 1080x1920 screen the threshold is 1920 - 607 = 1313. With an inset of
            // 750 px, a 600 px keyboard gives 1350 > 1313, so the player is reported as covered.
            if (KeyboardUtils.keyboardHeight + keyboardInset > keyboardThreshold) {
                z2 = true;
            }
            setKeyboardVisible(z2);
            return;
        }
        // On hide verified is false, so the keyboard is always reported as not covering.
        setKeyboardVisible(activity.verified);
    }

    @Override
    public void onKeyboardHeightChanged(int i) {
        setKeyboardVisible(i + keyboardInset > keyboardThreshold);
    }

    @Override
    public void onLayoutChanged(boolean z, Rect rect, View view) {
        int i = rect.bottom;
        // The height grows by topOffset (115dp) only when z is true and the current UI is one of
        // the three login UIs. Otherwise the view takes rect.bottom as its height.
        int i2 = (z && ("LiteSmsLoginUI".equals(activity.currentLoginUi) || "LiteEmailPwdLoginUI".equals(activity.currentLoginUi) || "LitePhonePwdLoginUI".equals(activity.currentLoginUi))) ? i + topOffset : i;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = i2;
        view.requestLayout();
    }

    public LiteKeyboardListener(LiteAccountActivity activity) {
        this.activity = activity;
        topOffset = PassportUtils.dpToPx(115.0f);
        keyboardInset = PassportUtils.dpToPx(365.0f) - topOffset;
        layoutShift = PassportUtils.dpToPx(41.0f);
        // screen height minus the height of a 16:9 player
        keyboardThreshold = activity.getResources().getDisplayMetrics().heightPixels - ((activity.getResources().getDisplayMetrics().widthPixels * 9) / 16);
    }

    public final void setKeyboardVisible(boolean z) {
        // Repeated calls with the same value send no broadcast. keyboardVisible starts false, so a
        // first call with false sends nothing.
        if (keyboardVisible != z) {
            keyboardVisible = z;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", keyboardVisible);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
