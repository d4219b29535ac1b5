/*
 * Reacts to goal-detail loads on the info screen. On SUCCESS it binds the goal when data is
 * present, hides the loading view and ends the pull-to-refresh. If needsRefresh is set, it then
 * runs the activity's stored refresh callback once. On ERROR it shows an empty or error state,
 * calls applyTheme(false) and ends the refresh as unsuccessful. Any other status, including a null
 * resource, does nothing.
 */
package app.goal.info;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.arch.lifecycle.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GoalInfoObserver<T> implements Observer<T> {
    public final GoalInfoActivity activity;

    public GoalInfoObserver(GoalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o1) {
        Resource resource = (Resource) o1;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            Goal2 goal2 = (Goal2) resource.getData();
            if (goal2 != null) {
                GoalInfoActivity.bindGoal(activity, goal2);
            }
            ((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info)).hideLoading();
            ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.srl_goal_info)).finishRefresh();
            // The flag and the callback are cleared together, so a callback stored by the join
            // listeners runs on one successful load and only once.
            if (this.activity.getNeedsRefresh()) {
                this.activity.setNeedsRefresh(false);
                Function0 refreshCallback = this.activity.getRefreshCallback();
                if (refreshCallback != null) {
                    Unit result = (Unit) refreshCallback.invoke();
                }
                this.activity.setRefreshCallback((Function0) null);
            }
            return;
        }
        if ((resource != null ? resource.getStatus() : null) != Status.ERROR) {
            return;
        }
        // Codes GL0004, GL0008 and GL0009 get the empty view; any other code, including null, gets
        // the error view.
        if (kotlin.jvm.internal.Intrinsics.areEqual(resource.getCode(), "GL0004") || kotlin.jvm.internal.Intrinsics.areEqual(resource.getCode(), "GL0008") || kotlin.jvm.internal.Intrinsics.areEqual(resource.getCode(), "GL0009")) {
            ((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info)).showEmptyStatus(null, 0, null);
        } else {
            ((LoadingView) this.activity.getCachedView(ViewIds.lv_goal_info)).showErrorStatus(null, 0);
        }
        activity.applyTheme(false);
        ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.srl_goal_info)).finishRefresh(false);
    }
}
