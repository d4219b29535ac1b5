package app.flag.goallist;

import android.app.Dialog;
import android.support.v7.app.AlertController;

import a.b.i.a.FragmentActivity;
import a.b.j.a.AlertDialog;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import com.iqiyi.flag.R;
import g.Unit;
import g.g.a.Function0;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

/**
 * Menu action for "leave". It shows a confirm dialog whose positive button runs
 * QuitGoalConfirmAction. The negative button gets no action.
 */
public final class LeaveGoalDialog extends Lambda implements Function0 {
    public final GoalMoreClickListener parent;

    public LeaveGoalDialog(GoalMoreClickListener goalMoreClickListener) {
        super(0);
        this.parent = goalMoreClickListener;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.parent.binder.fragment.u();
        if (activity != null) {
            Intrinsics.a((Object) activity, "activity!!");
            String message = this.parent.binder.fragment.c(R.string.goal_leave_confirm_desc);
            String positiveText = this.parent.binder.fragment.c(R.string.goal_leave_confirm_positive);
            String negativeText = this.parent.binder.fragment.c(R.string.cancel);
            Function0 leaveAction = new QuitGoalConfirmAction(this);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            // Each text is set only when it is non-null. A null string leaves that part of the
            // dialog unset instead of failing.
            if (message != null) {
                alertDialogBuilder.a_5.h = message;
            }
            if (positiveText != null) {
                // The listener holds the builder and leaveAction. Leaving starts only from this
                // button, never from the menu tap itself.
                DialogCallbackListenerThree positiveListener = new DialogCallbackListenerThree(alertDialogBuilder, leaveAction);
                AlertController.AlertParams params = alertDialogBuilder.a_5;
                params.i = positiveText;
                params.k = positiveListener;
            }
            if (negativeText != null) {
                DialogCallbackListenerFour negativeListener = new DialogCallbackListenerFour(alertDialogBuilder, null);
                AlertController.AlertParams params = alertDialogBuilder.a_5;
                params.l = negativeText;
                params.n = negativeListener;
            }
            Dialog dialog = alertDialogBuilder.a();
            dialog.show();
            Intrinsics.a((Object) dialog, "dialog");
            return Unit.a;
        }
        // With no activity, no dialog is shown and this path ends in throw null instead of
        // returning.
        Intrinsics.a();
        throw null;
    }
}
