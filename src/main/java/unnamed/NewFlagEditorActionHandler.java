/*
 * Editor-action listener that checks two NewFlagActivity text fields when the keyboard action key
 * is used. Variant 0 checks the length of the et_new_flag_content title and closes the keyboard
 * when it is acceptable. Variant 1 checks the day count in et_set_flag_day_custom. Each rejection
 * shows a toast, and the returned boolean tells the framework whether the action was consumed.
 */
package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.device.util.KeyboardWatcher;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.newflag.NewFlagActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NewFlagEditorActionHandler implements TextView.OnEditorActionListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int variant = this.variant;
        if (variant == 0) {
            // Only an unspecified action id (0) paired with an up key event (action 1) is checked;
            // every other call is consumed with no effect.
            if (actionId != 0 || keyEvent == null || keyEvent.getAction() != 1) {
                return true;
            }
            EditText editText = (EditText) ((NewFlagActivity) target).getCachedView(ViewIds.et_new_flag_content);
            Intrinsics.checkExpressionValueIsNotNull(editText, "et_new_flag_content");
            // Titles of 4 to 20 characters inclusive pass; a 3- or 21-character title falls
            // through to the duration toast.
            if (editText.getText().length() >= 4) {
                EditText editText2 = (EditText) ((NewFlagActivity) target).getCachedView(ViewIds.et_new_flag_content);
                Intrinsics.checkExpressionValueIsNotNull(editText2, "et_new_flag_content");
                if (editText2.getText().length() <= 20) {
                    KeyboardWatcher.KeyboardUtils.hideKeyboard((NewFlagActivity) target);
                    ((EditText) ((NewFlagActivity) target).getCachedView(ViewIds.et_new_flag_content)).clearFocus();
                    return true;
                }
            }
            PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_title_duration, new Object[0], null);
            return true;
        }
        if (variant != 1) {
            throw null;
        }
        // Only the Done action (6) is checked; other actions are consumed unchanged.
        if (actionId != 6) {
            return true;
        }
        EditText editText3 = (EditText) ((NewFlagActivity) target).getCachedView(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(editText3, "et_set_flag_day_custom");
        Editable text = editText3.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "et_set_flag_day_custom.text");
        int days = 0;
        // An empty field leaves days at 0, which fails the range check below.
        if (text.length() > 0) {
            EditText editText4 = (EditText) ((NewFlagActivity) target).getCachedView(ViewIds.et_set_flag_day_custom);
            Intrinsics.checkExpressionValueIsNotNull(editText4, "et_set_flag_day_custom");
            days = Integer.parseInt(editText4.getText().toString());
        }
        // A value from 7 to 999 returns false so the default Done handling still runs; for
        // example, 30 passes, while 5 or 1000 shows the day-duration toast and the action is
        // consumed.
        if (7 <= days && 999 >= days) {
            return false;
        }
        PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_day_duration, new Object[0], null);
        return true;
    }

    public NewFlagEditorActionHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
