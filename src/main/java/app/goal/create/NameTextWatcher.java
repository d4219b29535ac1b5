/*
 * Keeps the create button and the form model in step with the goal-name field. On each change it
 * marks input as pending when the trimmed name is blank, then sets the create button's enabled
 * state from isInputReady. It also copies the trimmed name into createParam.
 */
package app.goal.create;

import android.text.Editable;
import android.text.TextWatcher;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.JEnableButton;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class NameTextWatcher implements TextWatcher {
    public final GoalCreateEditActivity activity;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    public NameTextWatcher(GoalCreateEditActivity goalCreateEditActivity) {
        this.activity = goalCreateEditActivity;
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        GoalCreateEditActivity goalCreateEditActivity = this.activity;
        CharSequence charSequence = null;
        CharSequence trimmed = s != null ? StringsKt.trim(s) : null;
        // Pending is true for null, empty or whitespace-only text such as "   ".
        goalCreateEditActivity.setInputPending(trimmed == null || StringsKt.isBlank(trimmed));
        ((JEnableButton) this.activity.getCachedView(ViewIds.btn_create_goal)).setJEnabled(this.activity.isInputReady());
        CreateGoal2Param createGoal2Param2 = this.activity.getViewController().createParam;
        if (createGoal2Param2 != null) {
            if (s != null) {
                charSequence = StringsKt.trim(s);
            }
            // The stored name is trimmed. Null text stores null, while whitespace-only text stores
            // an empty string.
            createGoal2Param2.setName(charSequence != null ? charSequence.toString() : null);
        }
    }
}
