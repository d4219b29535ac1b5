/*
 * Moves the page's tvProblems view when the soft keyboard appears or disappears; the other two
 * keyboard callbacks are empty. Each state change builds fresh wrap-content layout params pinned
 * to the bottom centre of the parent. A bottom margin is added only while the keyboard is shown,
 * so hiding it drops the view back to the bottom edge.
 */
package app.account.verify;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import app.placeholder.KeyboardUtils;
import app.plugin.util.PluginUtils;
import account.ui.base.FragmentStackActivity;

public class KeyboardLayoutListener implements KeyboardUtils.KeyboardListener {
    public final VerifyCodePage host;

    @Override
    public void onLayoutChanged(boolean z, Rect rect, View view) {
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
    }

    @Override
    public void onKeyboardStateChanged(boolean z) {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 12 and 14 are RelativeLayout.ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL.
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        if (z) {
            // Lift the view by the stored keyboard height while the keyboard is shown
            final FragmentStackActivity stackActivity = host.activity;
            // A zero shared height is filled once from the sp_keyboard_height preference and stays
            // 0 if that preference is unset.
            if (KeyboardUtils.keyboardHeight == 0) {
                KeyboardUtils.keyboardHeight =
                    PluginUtils.getIntPreference(stackActivity,
                        "sp_keyboard_height",
                        0);
            }
            // Example: a stored height of 600 gives a bottom margin of 580, while a height of 0
            // gives -20.
            layoutParams.bottomMargin = KeyboardUtils.keyboardHeight - 20;
        }
        host.tvProblems.setLayoutParams(layoutParams);
    }

    public KeyboardLayoutListener(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
