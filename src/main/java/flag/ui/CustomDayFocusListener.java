package flag.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Focus listener for the custom-day input.
 */
public final class CustomDayFocusListener implements View.OnFocusChangeListener {
    public final NewFlagActivity $receiver;

    public CustomDayFocusListener(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((RelativeLayout) $receiver.getCachedView(ViewIds.set_flag_day_custom)).callOnClick();
            return;
        }
        EditText daysText = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(daysText, "et_set_flag_day_custom");
        CharSequence it = daysText.getText();
        Intrinsics.checkExpressionValueIsNotNull(it, "et_set_flag_day_custom.text");
        boolean isEmpty = it.length() == 0;
        // Losing focus with an empty box folds the option back to its hint. A box that holds a
        // typed count stays visible.
        if (isEmpty) {
            TextView textView = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_set_flag_day_suffix");
            PassportUtilsKt.setVisibleOrGone(textView, false);
            EditText editText = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
            Intrinsics.checkExpressionValueIsNotNull(editText, "et_set_flag_day_custom");
            PassportUtilsKt.setVisibleOrGone(editText, false);
            TextView textView2 = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_hint);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_set_flag_day_hint");
            PassportUtilsKt.setVisibleOrGone(textView2, true);
        }
    }
}
