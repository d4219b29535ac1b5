/*
 * Opens the options menu for one goal row when its more icon is tapped. It builds invite, edit and
 * leave items, drops edit unless the logged-in user is the goal's admin, and shows the popup
 * anchored to the row's more icon. Each menu action receives this listener, so it can reach the
 * goal, the row view and the fragment through binder.
 */
package app.flag.goallist;

import android.view.View;
import android.widget.ImageView;

import android.support.v4.app.FragmentActivity;
import app.pelvibex.LoginManager;
import app.eventbus.ViewIds;
import app.flag.ui.MenuPopupWindow;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.MenuItem;
import com.iqiyi.flag.data.model.UserModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import unnamed.GoalInviteAction;

public final class GoalMoreClickListener implements View.OnClickListener {
    public final GoalItemBinder binder;
    public final Goal2 goal;
    public final View view;

    public GoalMoreClickListener(View view, GoalItemBinder goalItemBinder, Goal2 goal, int i) {
        this.view = view;
        this.binder = goalItemBinder;
        this.goal = goal;
    }

    @Override
    public final void onClick(View view) {
        String str = "getString(R.string.goal_option_invite)";
        String inviteText = this.binder.fragment.getString(R.string.goal_option_invite);
        kotlin.jvm.internal.Intrinsics.areEqual(inviteText, str);
        // The same GoalInviteAction class serves both the invite item, built with 0, and the edit
        // item, built with 1.
        MenuItem menuItem = new MenuItem(inviteText, R.drawable.ic_popup_invite, new GoalInviteAction(0, this));
        String str2 = "getString(R.string.goal_option_edit)";
        String editText = this.binder.fragment.getString(R.string.goal_option_edit);
        kotlin.jvm.internal.Intrinsics.areEqual(editText, str2);
        MenuItem menuItem2 = new MenuItem(editText, R.drawable.ic_popup_edit, new GoalInviteAction(1, this));
        String str3 = "getString(R.string.goal_option_leave)";
        String leaveText = this.binder.fragment.getString(R.string.goal_option_leave);
        kotlin.jvm.internal.Intrinsics.areEqual(leaveText, str3);
        // The list keeps the order invite, edit, leave; the removal by index below relies on that
        // order.
        List items = CollectionsKt.mutableListOf(menuItem, menuItem2, new MenuItem(leaveText, R.drawable.ic_popup_exit, new LeaveGoalDialog(this)));
        Long adminUid = this.goal.getAdminUid();
        UserModel userProfile = LoginManager.INSTANCE.getUserProfile();
        // only the goal's admin may edit it
        if (!kotlin.jvm.internal.Intrinsics.areEqual(adminUid, userProfile != null ? Long.valueOf(userProfile.getUid()) : null)) {
            // Index 1 is the edit item. The admin comparison treats two nulls as equal, so a
            // logged-out viewer of a goal with no admin uid keeps the edit item.
            items.remove(1);
        }
        // The popup needs the activity; if the fragment is detached, the click throws a
        // NullPointerException.
        FragmentActivity activity = this.binder.fragment.getActivity();
        if (activity != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            MenuPopupWindow menuPopupWindow = new MenuPopupWindow(activity, items);
            ImageView imageView = (ImageView) this.view.findViewById(ViewIds.iv_more);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "iv_more");
            menuPopupWindow.showAtAnchor(imageView, false);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}
