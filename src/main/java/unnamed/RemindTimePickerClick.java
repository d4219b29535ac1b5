/*
 * Handles the two buttons of the remind time dialog held in target. Confirm reads the hour and
 * minute from the dialog's time picker, choosing the API 23 getters or their older equivalents by
 * SDK level. It stores them in the goal edit view model through setRemindTime and then dismisses.
 * Cancel only dismisses.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TimePicker;

import app.eventbus.ViewIds;
import flag.ui.GoalEditViewModel;
import flag.ui.SetRemindDialogFragment;

// Buttons of the remind time dialog: cancel (0) or confirm the picked time (1).
public final class RemindTimePickerClick implements View.OnClickListener {
    public final int id;
    public final Object target;

    public RemindTimePickerClick(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // id 0 cancels and 1 stores the picked time; both dismiss the dialog. Other ids
        // throw a NullPointerException.
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            Integer hour;
            SetRemindDialogFragment setRemindDialogFragment = (SetRemindDialogFragment) this.target;
            // getHour and getMinute exist from API 23; older devices use getCurrentHour and
            // getCurrentMinute, which return the same values as boxed Integers.
            if (Build.VERSION.SDK_INT >= 23) {
                // checkNotNullExpressionValue throws if the picker is not found in the dialog's
                // view.
                TimePicker timePicker = (TimePicker) setRemindDialogFragment.getView().findViewById(ViewIds.remind_time_picker);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timePicker, "remind_time_picker");
                hour = timePicker.getHour();
            } else {
                TimePicker timePicker2 = (TimePicker) setRemindDialogFragment.getView().findViewById(ViewIds.remind_time_picker);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timePicker2, "remind_time_picker");
                hour = timePicker2.getCurrentHour();
            }
            Integer min;
            SetRemindDialogFragment setRemindDialogFragment2 = (SetRemindDialogFragment) this.target;
            if (Build.VERSION.SDK_INT >= 23) {
                TimePicker timePicker3 = (TimePicker) setRemindDialogFragment2.getView().findViewById(ViewIds.remind_time_picker);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timePicker3, "remind_time_picker");
                min = timePicker3.getMinute();
            } else {
                TimePicker timePicker4 = (TimePicker) setRemindDialogFragment2.getView().findViewById(ViewIds.remind_time_picker);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timePicker4, "remind_time_picker");
                min = timePicker4.getCurrentMinute();
            }
            GoalEditViewModel viewModel = ((SetRemindDialogFragment) this.target).viewModel;
            // With no view model the picked time is dropped, but the dialog is still dismissed
            // below.
            if (viewModel != null) {
                // The boxed hour and minute are null-checked before unboxing, so a null value
                // throws here with its name in the message.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hour, "hour");
                int intValue = hour;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(min, "min");
                // Example: picking 07:30 calls setRemindTime(7, 30).
                viewModel.setRemindTime(intValue, min.intValue());
            }
            ((SetRemindDialogFragment) this.target).dismiss();
            return;
        }
        ((SetRemindDialogFragment) this.target).dismiss();
    }
}
