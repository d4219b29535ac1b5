package app.goal.publish;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.app.view.MultiLineEditText;
import com.iqiyi.flag.publish.PublishActivity;

import app.eventbus.ViewIds;
import app.device.util.KeyboardUtils;
import app.passport.helper.PassportUtilsKt;

/**
 * The remaining-count label is visible only while the description has focus. Gaining focus logs an
 * input click and opens the keyboard; losing it hides the keyboard.
 */
public final class DescriptionFocusListener implements View.OnFocusChangeListener {
    public final PublishActivity activity;

    public DescriptionFocusListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_desc_remain_count);
        g.g.b.i_2.a(textView, "tv_desc_remain_count");
        PassportUtilsKt.setVisible(textView, hasFocus);
        if (hasFocus) {
            // Sent on every focus gain, including ones not caused by a tap.
            PublishActivity.sendPingbackFor(this.activity, "dynainput_blk", "input_click");
            KeyboardUtils.Companion keyboardUtils = KeyboardUtils.Companion;
            PublishActivity publishActivity = this.activity;
            MultiLineEditText multiLineEditText = (MultiLineEditText) publishActivity.getCachedView(ViewIds.et_description);
            g.g.b.i_2.a(multiLineEditText, "et_description");
            keyboardUtils.showKeyboard(publishActivity, multiLineEditText);
            return;
        }
        KeyboardUtils.Companion.hideKeyboard(this.activity);
    }
}
