package flag.ui;

import android.widget.EditText;

import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.device.util.KeyboardWatcher;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.newflag.NewFlagActivity;

public final class KeyboardToggleListener implements KeyboardWatcher.KeyboardListener {
    public final NewFlagActivity $receiver;

    public KeyboardToggleListener(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean open) {
        AppLog.info(NewFlagActivity.class, "onToggleSoftKeyboard: " + open);
        // Only the keyboard closing is handled. A toast warns about a focused field whose state
        // provider returns false, and then focus is cleared from both fields.
        if (!open) {
            EditText contentEdit = (EditText) $receiver.getCachedView(ViewIds.et_new_flag_content);
            if (contentEdit != null) {
                if (contentEdit.hasFocus() && !$receiver.getViewController().getTimeStateProvider().invoke().booleanValue()) {
                    PassportUtilsKt.showToastRes($receiver, R.string.new_flag_title_duration, new Object[0], null);
                }
            }
            EditText customDayEdit = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
            if (customDayEdit != null && customDayEdit.hasFocus() && !$receiver.getViewController().getDayStateProvider().invoke().booleanValue()) {
                PassportUtilsKt.showToastRes($receiver, R.string.new_flag_day_duration, new Object[0], null);
            }
            // Focus is cleared only after the checks because they read hasFocus(). Clearing it
            // first would suppress the toasts.
            EditText editText = (EditText) $receiver.getCachedView(ViewIds.et_set_flag_day_custom);
            if (editText != null) {
                editText.clearFocus();
            }
            editText = (EditText) $receiver.getCachedView(ViewIds.et_new_flag_content);
            if (editText != null) {
                editText.clearFocus();
            }
        }
    }
}
