/*
 * Handles taps on the day-count choices of the flag edit screen. A preset tap writes 7, 15, 21, 30
 * or 60 as the expected insisting days and posts the remind state. A tap on the custom container
 * reads the typed number, highlights the container, shows the input, focuses it and opens the
 * keyboard. After the switch, non-custom taps return the custom container to its unselected look
 * and hide the keyboard. The loop then restyles the preset day views against the goal's current
 * progress, and a missing goal makes it throw.
 */
package app.flag.editflag;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import flag.ui.GoalEditViewModel;
import app.device.util.KeyboardWatcher;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.editflag.EditFlagActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EditFlagDayClickListener implements View.OnClickListener {
  public final EditFlagActivity this$0;

  public EditFlagDayClickListener(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    // Dispatch is by view id, so one listener can serve every preset view and the custom
    // container. An unknown id skips the switch but still reaches the shared restyling below.
    switch (view.getId()) {
      case R.id.set_flag_day15: {
        GoalEditViewModel viewModel = this.this$0.getViewController();
        // Each branch sets the day count before calling postRemindState, the same order the text
        // watcher uses for typed values.
        viewModel.setExpectedInsistingDays(15);
        viewModel.postRemindState();
        break;
      }
      case R.id.set_flag_day21: {
        GoalEditViewModel viewModel = this.this$0.getViewController();
        viewModel.setExpectedInsistingDays(21);
        viewModel.postRemindState();
        break;
      }
      case R.id.set_flag_day30: {
        GoalEditViewModel viewModel = this.this$0.getViewController();
        viewModel.setExpectedInsistingDays(30);
        viewModel.postRemindState();
        break;
      }
      case R.id.set_flag_day60: {
        GoalEditViewModel viewModel = this.this$0.getViewController();
        viewModel.setExpectedInsistingDays(60);
        viewModel.postRemindState();
        break;
      }
      case R.id.set_flag_day7: {
        GoalEditViewModel viewModel = this.this$0.getViewController();
        viewModel.setExpectedInsistingDays(7);
        viewModel.postRemindState();
        break;
      }
      case R.id.set_flag_day_custom: {
        RelativeLayout set_flag_day_custom = (RelativeLayout) this.this$0._$_findCachedViewById(ViewIds.set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(set_flag_day_custom, "set_flag_day_custom");
        // This is the selected look: a highlighted background with white suffix and input text.
        // The non-custom path below reverts these to bg_new_flag_day_unselect and JTextMajor.
        set_flag_day_custom.setBackground(ContextCompat.getDrawable(this.this$0, R.drawable.bg_new_flag_day_select));
        ((TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.getColor(this.this$0, R.color.white));
        ((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.getColor(this.this$0, R.color.white));
        GoalEditViewModel viewModel = this.this$0.getViewController();
        EditText et_set_flag_day_custom = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom, "et_set_flag_day_custom");
        // An empty field counts as 0 days here, while the text watcher uses -1 for the same case.
        // For example, empty text posts 0 and "45" posts 45.
        viewModel.setExpectedInsistingDays(et_set_flag_day_custom.getText().length() > 0 ? Integer.parseInt(((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).getText().toString()) : 0);
        viewModel.postRemindState();
        TextView tv_set_flag_day_suffix = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_suffix);
        Intrinsics.checkExpressionValueIsNotNull(tv_set_flag_day_suffix, "tv_set_flag_day_suffix");
        // Shows the input and its suffix and hides the hint. The focus listener does the reverse
        // when the field loses focus while empty.
        PassportUtilsKt.setVisibleOrGone(tv_set_flag_day_suffix, true);
        EditText et_set_flag_day_custom2 = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom2, "et_set_flag_day_custom");
        PassportUtilsKt.setVisibleOrGone(et_set_flag_day_custom2, true);
        TextView tv_set_flag_day_hint = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_hint);
        Intrinsics.checkExpressionValueIsNotNull(tv_set_flag_day_hint, "tv_set_flag_day_hint");
        PassportUtilsKt.setVisibleOrGone(tv_set_flag_day_hint, false);
        ((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).requestFocus();
        KeyboardWatcher.KeyboardUtils keyboardUtils = KeyboardWatcher.KeyboardUtils;
        EditFlagActivity editFlagActivity = this.this$0;
        EditText et_set_flag_day_custom3 = (EditText) editFlagActivity._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom3, "et_set_flag_day_custom");
        keyboardUtils.showKeyboard(editFlagActivity, et_set_flag_day_custom3);
        break;
      }
      default:
        break;
    }
    // Any non-custom tap, including an unknown id, deselects the custom container, clears the
    // field's focus and hides the keyboard.
    if (view.getId() != R.id.set_flag_day_custom) {
      RelativeLayout set_flag_day_custom2 = (RelativeLayout) this.this$0._$_findCachedViewById(ViewIds.set_flag_day_custom);
      Intrinsics.checkExpressionValueIsNotNull(set_flag_day_custom2, "set_flag_day_custom");
      set_flag_day_custom2.setBackground(ContextCompat.getDrawable(this.this$0, R.drawable.bg_new_flag_day_unselect));
      ((TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_suffix)).setTextColor(ContextCompat.getColor(this.this$0, R.color.JTextMajor));
      ((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).setTextColor(ContextCompat.getColor(this.this$0, R.color.JTextMajor));
      ((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).clearFocus();
      KeyboardWatcher.KeyboardUtils.hideKeyboard(this.this$0);
    }
    // Each pair holds a preset TextView and its day count, and the tapped view gets the selected
    // look. A custom tap matches no pair, because its view is the container.
    for (Pair pair : this.this$0.getDayViews()) {
      if (Intrinsics.areEqual((TextView) pair.getFirst(), view)) {
        ((TextView) pair.getFirst()).setBackground(ContextCompat.getDrawable(this.this$0, R.drawable.bg_new_flag_day_select));
        ((TextView) pair.getFirst()).setTextColor(ContextCompat.getColor(this.this$0, R.color.white));
      } else {
        // Example: with 20 days already held and a tap on 30, the 21 and 60 views are reset to
        // unselected, while 7 and 15 are left as they are.
        int intValue = ((Number) pair.getSecond()).intValue();
        Goal goal = this.this$0.getViewController().getGoal();
        // With no goal, this throws NullPointerException at the first pair that was not tapped.
        if (goal == null) {
          Intrinsics.throwNpe();
        }
        // days already reached keep their current look
        if (intValue > goal.getCurrentInsistingDays()) {
          ((TextView) pair.getFirst()).setBackground(ContextCompat.getDrawable(this.this$0, R.drawable.bg_new_flag_day_unselect));
          ((TextView) pair.getFirst()).setTextColor(ContextCompat.getColor(this.this$0, R.color.JTextMajor));
        }
      }
    }
  }
}
