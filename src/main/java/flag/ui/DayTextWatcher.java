package flag.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.iqiyi.flag.newflag.NewFlagActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the target day count in step with each edit of the watched text.
 */
public final class DayTextWatcher implements TextWatcher {
    public final NewFlagActivity $receiver;

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        boolean z = true;
        // Null text leaves the count untouched and empty text sets 0 days. Other text must parse
        // as an int, or parseInt throws NumberFormatException.
        if (s != null) {
            if (s.length() <= 0) {
                z = false;
            }
            if (z) {
                GoalEditViewModel viewModel = $receiver.getViewController();
                viewModel.setExpectedInsistingDays(Integer.parseInt(s.toString()));
                viewModel.postRemindState();
            } else {
                GoalEditViewModel viewModel2 = $receiver.getViewController();
                viewModel2.setExpectedInsistingDays(0);
                viewModel2.postRemindState();
            }
        }
    }

    public DayTextWatcher(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }
}
