/*
 * Pushes each edit of the custom day field into the view controller. Non-empty text is parsed as
 * the expected insisting days and empty text becomes -1, followed by postRemindState either way. A
 * null sequence is ignored.
 */
package app.flag.editflag;

import android.text.Editable;
import android.text.TextWatcher;

import flag.ui.GoalEditViewModel;

import com.iqiyi.flag.editflag.EditFlagActivity;

import org.jetbrains.annotations.Nullable;

public final class EditFlagDayTextWatcher implements TextWatcher {
  public final EditFlagActivity this$0;

  public EditFlagDayTextWatcher(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    if (s != null) {
      boolean z = s.length() > 0;
      GoalEditViewModel viewModel;
      if (z) {
        viewModel = this.this$0.getViewController();
        viewModel.setExpectedInsistingDays(Integer.parseInt(s.toString()));
        viewModel.postRemindState();
      } else {
        viewModel = this.this$0.getViewController();
        // Typing "12" posts 12 and clearing the field posts -1, unlike the 0 that the click
        // listener writes for an empty field.
        viewModel.setExpectedInsistingDays(-1);
        viewModel.postRemindState();
      }
    }
  }

  @Override
  public void afterTextChanged(@Nullable Editable s) {
  }
}
