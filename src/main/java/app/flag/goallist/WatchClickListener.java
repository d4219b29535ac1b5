/*
 * Click handler for the watch card on a goal row seen by someone other than the list's owner. It
 * passes EncourageGoalAction to the login manager as the callback. It keeps the goal and the row
 * position so that action can toggle the encouraged state.
 */
package app.flag.goallist;

import android.view.View;

import android.support.v4.app.FragmentActivity;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.model.Goal2;
import kotlin.jvm.internal.Intrinsics;

public final class WatchClickListener implements View.OnClickListener {
    public final GoalItemBinder binder;
    public final Goal2 goal;
    public final int position;

    public WatchClickListener(GoalItemBinder goalItemBinder, Goal2 goal, int i) {
        this.binder = goalItemBinder;
        this.goal = goal;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        LoginManager instance = LoginManager.INSTANCE;
        FragmentActivity activity = this.binder.fragment.getActivity();
        // The login flow needs the activity; if the fragment is detached, the click throws a
        // NullPointerException.
        if (activity != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            instance.loginWithCallback(activity, "", new EncourageGoalAction(this));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}
