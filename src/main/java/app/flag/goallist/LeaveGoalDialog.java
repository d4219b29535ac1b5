/*
 * Menu action for the leave item: it shows a confirmation AlertDialog with a message, a leave
 * button and a cancel button. It reaches the fragment through the GoalMoreClickListener that built
 * it, which also supplies the goal for the quit call.
 */
package app.flag.goallist;

import android.app.Dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import com.iqiyi.flag.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LeaveGoalDialog extends Lambda implements Function0 {
    public final GoalMoreClickListener parent;

    public LeaveGoalDialog(GoalMoreClickListener goalMoreClickListener) {
        super(0);
        this.parent = goalMoreClickListener;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.parent.binder.fragment.getActivity();
        if (activity != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            // The three texts come from string resources, and each null check below adds its part
            // of the dialog only when its text is present.
            String message = this.parent.binder.fragment.getString(R.string.goal_leave_confirm_desc);
            String positiveText = this.parent.binder.fragment.getString(R.string.goal_leave_confirm_positive);
            String negativeText = this.parent.binder.fragment.getString(R.string.cancel);
            Function0 leaveAction = new QuitGoalConfirmAction(this);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            if (message != null) {
                alertDialogBuilder.setMessage(message);
            }
            if (positiveText != null) {
                // The leave request can start only from the positive button's leaveAction; the
                // negative listener gets null, so cancelling runs no action.
                DialogCallbackListenerThree positiveListener = new DialogCallbackListenerThree(alertDialogBuilder, leaveAction);
                alertDialogBuilder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                DialogCallbackListenerFour negativeListener = new DialogCallbackListenerFour(alertDialogBuilder, null);
                alertDialogBuilder.setNegativeButton(negativeText, negativeListener);
            }
            // The dialog is shown straight after it is built and no reference is kept, so nothing
            // here dismisses it later.
            Dialog dialog = alertDialogBuilder.create();
            dialog.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
            return Unit.INSTANCE;
        }
        // If the fragment is detached, there is no activity, so the action throws a
        // NullPointerException.
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}
