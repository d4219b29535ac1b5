/*
 * Reacts to focus on the description field. The remaining-count label is visible only while the
 * field has focus. Gaining focus sends a click pingback and opens the keyboard for et_description,
 * and losing focus hides the keyboard.
 */
package app.goal.publish;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.app.view.MultiLineEditText;
import com.iqiyi.flag.publish.PublishActivity;

import app.eventbus.ViewIds;
import app.device.util.KeyboardWatcher;
import app.passport.helper.PassportUtilsKt;

public final class DescriptionFocusListener implements View.OnFocusChangeListener {
    public final PublishActivity activity;

    public DescriptionFocusListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_desc_remain_count);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tv_desc_remain_count");
        // The label's visibility follows hasFocus in both directions, before the branch below.
        PassportUtilsKt.setVisible(textView, hasFocus);
        if (hasFocus) {
            this.activity.sendClickPingback("dynainput_blk", "input_click");
            KeyboardWatcher.KeyboardUtils keyboardUtils = KeyboardWatcher.KeyboardUtils;
            PublishActivity publishActivity = this.activity;
            MultiLineEditText multiLineEditText = (MultiLineEditText) publishActivity.getCachedView(ViewIds.et_description);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(multiLineEditText, "et_description");
            keyboardUtils.showKeyboard(publishActivity, multiLineEditText);
            // The return keeps the focus-gain path from reaching the hideKeyboard call below.
            return;
        }
        KeyboardWatcher.KeyboardUtils.hideKeyboard(this.activity);
    }
}
