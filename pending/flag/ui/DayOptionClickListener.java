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

import a.b.i.b.ContextCompat;
import g.g.b.Intrinsics;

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
        NewFlagActivity.getFlagViewModel($receiver).dirty = true;
        Intrinsics.a(view, "view");
        // Each preset sets a fixed target day count and re-posts the remind state. The custom
        // option reads its count from the text box instead.
        switch (view.getId()) {
            case R.id.set_flag_day60:
                GoalEditViewModel viewModel = NewFlagActivity.getFlagViewModel($receiver);
                viewModel.expectedInsistingDays = 60;
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day30:
                viewModel = NewFlagActivity.getFlagViewModel($receiver);
                viewModel.expectedInsistingDays = 30;
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day21:
                viewModel = NewFlagActivity.getFlagViewModel($receiver);
                viewModel.expectedInsistingDays = 21;
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day15:
                viewModel = NewFlagActivity.getFlagViewModel($receiver);
                viewModel.expectedInsistingDays = 15;
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day7:
                viewModel = NewFlagActivity.getFlagViewModel($receiver);
                viewModel.expectedInsistingDays = 7;
                viewModel.postRemindState();
                break;
            case R.id.set_flag_day_custom:
                RelativeLayout relativeLayout = (RelativeLayout) $receiver.getCachedView(ViewIds.set_flag_day_custom);
                Intrinsics.a(relativeLayout, "set_flag_day_custom");
                relativeLayout.setBackground(ContextCompat.c($receiver, R.drawable.bg_new_flag_day_select));
                ((TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.a($receiver, R.color.white));
                ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.a($receiver, R.color.white));
                viewModel = NewFlagActivity.getFlagViewModel($receiver);
                EditText editText = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                Intrinsics.a(editText, "et_set_flag_day_custom");
                CharSequence charSequence = editText.getText();
                Intrinsics.a(charSequence, "et_set_flag_day_custom.text");
                // An empty box gives 0 days. Non-empty text is parsed as a decimal int, so text
                // that is not one, such as a value above Integer.MAX_VALUE, throws
                // NumberFormatException here.
                int i2 = charSequence.length() > 0 ? 1 : 0;
                if (i2 != 0) {
                    EditText editText2 = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                    Intrinsics.a(editText2, "et_set_flag_day_custom");
                    i = Integer.parseInt(editText2.getText().toString());
                }
                viewModel.expectedInsistingDays = i;
                viewModel.postRemindState();
                TextView textView = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix);
                Intrinsics.a(textView, "tv_set_flag_day_suffix");
                // Shows the entry box and its suffix and hides the hint. This is the reverse of
                // what CustomDayFocusListener does for an empty box.
                PassportUtilsKt.setVisibleOrGone(textView, true);
                EditText editText3 = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
                Intrinsics.a(editText3, "et_set_flag_day_custom");
                PassportUtilsKt.setVisibleOrGone(editText3, true);
                TextView textView2 = (TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_hint);
                Intrinsics.a(textView2, "tv_set_flag_day_hint");
                PassportUtilsKt.setVisibleOrGone(textView2, false);
                ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).requestFocus();
                KeyboardWatcher.Companion companion = KeyboardWatcher.Companion;
                NewFlagActivity host = $receiver;
                EditText editText4 = (EditText) host.getCachedView(ViewIds.et_set_flag_day_custom);
                Intrinsics.a(editText4, "et_set_flag_day_custom");
                companion.showKeyboard(host, editText4);
                break;
            default:
                break;
        }
        // Any tap other than the custom option resets the custom box to the unselected style,
        // clears its focus and hides the keyboard.
        if (view.getId() != R.id.set_flag_day_custom) {
            RelativeLayout relativeLayout = (RelativeLayout) $receiver.getCachedView(ViewIds.set_flag_day_custom);
            Intrinsics.a(relativeLayout, "set_flag_day_custom");
            relativeLayout.setBackground(ContextCompat.c($receiver, R.drawable.bg_new_flag_day_unselect));
            ((TextView) $receiver.getCachedView(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.a($receiver, R.color.JTextMajor));
            ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.a($receiver, R.color.JTextMajor));
            ((EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom)).clearFocus();
            KeyboardWatcher.Companion.hideKeyboard($receiver);
        }
        dayViews = (List<TextView>) NewFlagActivity.getDayViews($receiver);
        // Presets are matched against the tapped view. A tap on the custom option matches none of
        // them, so every preset ends up unselected.
        for (TextView it : dayViews) {
            boolean z;
            if (Intrinsics.a(it, view)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                it.setBackground(ContextCompat.c($receiver, R.drawable.bg_new_flag_day_select));
                i = ContextCompat.a($receiver, R.color.white);
            } else {
                it.setBackground(ContextCompat.c($receiver, R.drawable.bg_new_flag_day_unselect));
                i = ContextCompat.a($receiver, R.color.JTextMajor);
            }
            it.setTextColor(i);
        }
    }

    public DayOptionClickListener(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }
}
