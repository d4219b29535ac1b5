/*
 * Click listener for a NewFlagActivity whose variant chooses one of three actions. Variant 0 hides
 * the keyboard and asks the user to confirm leaving. Variant 1 sends an edcover_click event and
 * opens the cover picker. Variant 2 saves the cover in a coroutine when the remind state check
 * passes; otherwise it checks the form in order and shows a toast for the first failing name, time
 * or day-count rule, followed by the remaining day and reminder checks.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.OriginalGoal;
import com.iqiyi.flag.newflag.NewFlagActivity;
import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;
import flag.ui.GoalEditViewModel;
import flag.ui.SaveCoverCoroutineKt;
import app.device.util.KeyboardWatcher;
import kotlin.jvm.internal.Intrinsics;

public final class NewFlagClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            KeyboardWatcher.KeyboardUtils.hideKeyboard((NewFlagActivity) target);
            ((NewFlagActivity) target).confirmExit();
            return;
        }
        if (variant != 1) {
            if (variant != 2) {
                throw null;
            }
            // When this check is false, the else-if chain below runs in order and stops at its
            // first failure, so an empty goal name shows only its own toast and skips the time and
            // day checks.
            if (((NewFlagActivity) target).getViewController().getRemindStateProvider().invoke().booleanValue()) {
                GoalEditViewModel viewModel6 = ((NewFlagActivity) target).getViewController();
                OriginalGoal originalGoal = ((NewFlagActivity) target).getOriginalGoal();
                // The provider is queried a second time before launching; saveCover runs only if
                // it is still true, with the view controller and the original goal captured by the
                // coroutine lambda.
                if (viewModel6.getRemindStateProvider().invoke().booleanValue()) {
                    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> SaveCoverCoroutineKt.saveCover(viewModel6, scope, originalGoal, cont));
                }
            } else if (((NewFlagActivity) target).getViewController().getGoalName().length() == 0) {
                PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_title_none, new Object[0], null);
            } else if (!((NewFlagActivity) target).getViewController().getTimeStateProvider().invoke().booleanValue()) {
                PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_title_duration, new Object[0], null);
            } else if (((NewFlagActivity) target).getViewController().getExpectedInsistingDays() <= 0) {
                PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_day_none, new Object[0], null);
            } else {
                // The last two checks are independent: a failed day state and reminders switched
                // on with no weekday chosen can each show a toast on the same click.
                if (!((NewFlagActivity) target).getViewController().getDayStateProvider().invoke().booleanValue()) {
                    PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_day_duration, new Object[0], null);
                }
                if (((NewFlagActivity) target).getViewController().getRemindOn() && ((NewFlagActivity) target).getViewController().getDayOfWeek().size() <= 0) {
                    PassportUtilsKt.showToastRes((NewFlagActivity) target, R.string.new_flag_remind_not_set, new Object[0], null);
                }
            }
        } else {
            EventPingback obtain = EventPingback.obtain();
            obtain.rpage = "creflag_page";
            obtain.block3 = "flagcover_blk";
            obtain.rseat = "edcover_click";
            Intrinsics.checkExpressionValueIsNotNull(obtain, "EventPingback.obta…nsts.RSeat.EDCOVER_CLICK)");
            AppUtilsKt.applyActivityHash(obtain, (NewFlagActivity) target);
            obtain.send();
            ((NewFlagActivity) target).showCoverSelectFragment();
        }
    }

    public NewFlagClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
