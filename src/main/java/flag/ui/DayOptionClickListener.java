package flag.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.device.util.KeyboardWatcher;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.newflag.NewFlagActivity;

import java.util.List;

import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles taps on the day options. It records the chosen target day count, then restyles the
 * custom box and every preset so only the tapped option looks selected.
 */
public final class DayOptionClickListener implements View.OnClickListener {
    public final NewFlagActivity $receiver;

    @Override
    public final void onClick(View view) {
        List<TextView> dayViews;
        int i = 0;
        // Every tap marks the goal as changed, even one whose id matches no case below.
        $receiver.getViewController().setDirty(true);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        // Each preset sets a fixed target day count and re-posts the remind state. The custom
        // option reads its count from the text box instead.
        switch (view.getId()) {
            case R.id.set_flag_day60:
                GoalEditViewModel viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(60);
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day30:
                viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(30);
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day21:
                viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(21);
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day15:
                viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(15);
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day7:
                viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(7);
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day_custom:
                RelativeLayout relativeLayout = (RelativeLayout) $receiver.getCachedView(ViewIds.set_flag_day_custom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "set_flag_day_custom");
                relativeLayout.setBackground(ContextCompat.getDrawable($receiver, R.drawable.bg_new_flag_day_select));
                ((TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.getColor($receiver, R.color.white));
                ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.getColor($receiver, R.color.white));
                viewModel = $receiver.getViewController();
                EditText editText = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editText, "et_set_flag_day_custom");
                CharSequence charSequence = editText.getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(charSequence, "et_set_flag_day_custom.text");
                // An empty box gives 0 days. Non-empty text is parsed as a decimal int, so text
                // that is not one, such as a value above Integer.MAX_VALUE, throws
                // NumberFormatException here.
                int i2 = charSequence.length() > 0 ? 1 : 0;
                if (i2 != 0) {
                    EditText editText2 = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editText2, "et_set_flag_day_custom");
                    i = Integer.parseInt(editText2.getText().toString());
                }
                viewModel.setExpectedInsistingDays(i);
                viewModel.postRemindState();
                TextView textView = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tv_set_flag_day_suffix");
                // Shows the entry box and its suffix and hides the hint. This is the reverse of
                // what CustomDayFocusListener does for an empty box.
                PassportUtilsKt.setVisibleOrGone(textView, true);
                EditText editText3 = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editText3, "et_set_flag_day_custom");
                PassportUtilsKt.setVisibleOrGone(editText3, true);
                TextView textView2 = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_hint);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "tv_set_flag_day_hint");
                PassportUtilsKt.setVisibleOrGone(textView2, false);
                ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).requestFocus();
                KeyboardWatcher.KeyboardUtils companion = KeyboardWatcher.KeyboardUtils;
                NewFlagActivity host = $receiver;
                EditText editText4 = (EditText) host.getCachedView(ViewIds.et_set_flag_day_custom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editText4, "et_set_flag_day_custom");
                companion.showKeyboard(host, editText4);
                break;
            default:
                break;
        }
        // Any tap other than the custom option resets the custom box to the unselected style,
        // clears its focus and hides the keyboard.
        if (view.getId() != R.id.set_flag_day_custom) {
            RelativeLayout relativeLayout = (RelativeLayout) $receiver.getCachedView(ViewIds.set_flag_day_custom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "set_flag_day_custom");
            relativeLayout.setBackground(ContextCompat.getDrawable($receiver, R.drawable.bg_new_flag_day_unselect));
            ((TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.getColor($receiver, R.color.JTextMajor));
            ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.getColor($receiver, R.color.JTextMajor));
            ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).clearFocus();
            KeyboardWatcher.KeyboardUtils.hideKeyboard($receiver);
        }
        dayViews = (List<TextView>) $receiver.getDayViews();
        // Presets are matched against the tapped view. A tap on the custom option matches none of
        // them, so every preset ends up unselected.
        for (TextView it : dayViews) {
            boolean z;
            if (kotlin.jvm.internal.Intrinsics.areEqual(it, view)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                it.setBackground(ContextCompat.getDrawable($receiver, R.drawable.bg_new_flag_day_select));
                i = ContextCompat.getColor($receiver, R.color.white);
            } else {
                it.setBackground(ContextCompat.getDrawable($receiver, R.drawable.bg_new_flag_day_unselect));
                i = ContextCompat.getColor($receiver, R.color.JTextMajor);
            }
            it.setTextColor(i);
        }
    }

    public DayOptionClickListener(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }
}
