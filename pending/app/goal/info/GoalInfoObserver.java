package app.goal.info;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import a.a.b.Observer;
import g.Unit;
import g.g.a.Function0;
import g.g.b.Intrinsics;

/**
 * Drives the goal info screen from load results; null and LOADING results leave the views
 * unchanged.
 */
public final class GoalInfoObserver<T> implements Observer {
    public final GoalInfoActivity activity;

    public GoalInfoObserver(GoalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o1) {
        Resource resource = (Resource) o1;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            Goal2 goal2 = (Goal2) resource.getData();
            if (goal2 != null) {
                // A success without data still clears loading and ends the refresh below.
                GoalInfoActivity.access$bindGoal(activity, goal2);
            }
            ((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info)).hideLoading();
            ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.srl_goal_info)).c();
            // The flag is cleared before the callback runs, so the pending action fires once per
            // successful load.
            if (GoalInfoActivity.access$isNeedsRefresh(this.activity)) {
                GoalInfoActivity.access$setNeedsRefresh(this.activity, false);
                Function0 refreshCallback = GoalInfoActivity.access$getRefreshCallback(this.activity);
                if (refreshCallback != null) {
                    Unit result = (Unit) refreshCallback.invoke();
                }
                // Dropped after running so a later load does not repeat it.
                GoalInfoActivity.access$setRefreshCallback(this.activity, (Function0) null);
            }
            return;
        }
        if ((resource != null ? resource.getStatus() : null) != Status.ERROR) {
            return;
        }
        // These three codes show the empty state; any other error code shows the error state.
        if (Intrinsics.a((Object) resource.getCode(), (Object) "GL0004") || Intrinsics.a((Object) resource.getCode(), (Object) "GL0008") || Intrinsics.a((Object) resource.getCode(), (Object) "GL0009")) {
            LoadingView.showEmptyStatusWithDefaults$default((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info), null, 0, null, 7);
        } else {
            LoadingView.showErrorStatusWithDefaults$default((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info), null, 0, 3);
        }
        GoalInfoActivity.access$applyTheme(activity, false);
        ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.srl_goal_info)).c(false);
    }
}
