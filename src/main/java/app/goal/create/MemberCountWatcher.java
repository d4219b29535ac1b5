/*
 * Watches the member-count field. It shows the goal_edit_max_member_toast message whenever the
 * trimmed text parses as an integer of 201 or more. It changes neither the text nor the form
 * model.
 */
package app.goal.create;

import android.text.Editable;
import android.text.TextWatcher;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class MemberCountWatcher implements TextWatcher {
    public final GoalCreateEditActivity activity;

    /**
     * Only onTextChanged does any work; the other two callbacks exist to satisfy TextWatcher.
     */
    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    public MemberCountWatcher(GoalCreateEditActivity goalCreateEditActivity) {
        this.activity = goalCreateEditActivity;
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        if (s != null) {
            CharSequence trimmed = StringsKt.trim(s);
            if (trimmed != null) {
                String text = trimmed.toString();
                if (text != null) {
                    // toIntOrNull returns null for empty text, for non-digits and for numbers
                    // outside the int range, so none of these show a toast.
                    Integer number = StringsKt.toIntOrNull(text);
                    if (number != null) {
                        int intValue = number.intValue();
                        // For example, "  250 " trims to 250 and shows the toast, while "200" does
                        // not. The check runs on every change, so typing "2501" toasts at "250"
                        // and again at "2501".
                        if (201 <= intValue && Integer.MAX_VALUE >= intValue) {
                            PassportUtilsKt.showToastRes(this.activity, R.string.goal_edit_max_member_toast, new Object[0], null);
                        }
                    }
                }
            }
        }
    }
}
