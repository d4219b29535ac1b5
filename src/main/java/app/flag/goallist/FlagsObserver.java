/*
 * Drives the goal list screen from the paged goal-loading resource of a GoalListFragment. LOADING
 * hides the login guide view. SUCCESS ends the refresh or load-more gesture, sets the fragment's
 * status, redraws the list and, when the view model has no more pages, stops further load-more.
 * Any other status, including a null resource, ends the gesture as failed and sets the ERROR
 * status. The view model's page number decides which gesture is ended.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.profile.viewmodel.ProfileViewModel;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.app.view.LoginGuideView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FlagsObserver<T> implements Observer<T> {
    public final GoalListFragment owner;

    public FlagsObserver(GoalListFragment goalListFragment) {
        this.owner = goalListFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // Logs every emission, including null, so the sequence of loading states can be traced.
        AppLog.debug(this.owner.getClass(), "fg.qy: flags observableGoals: " + resource);
        if ((resource != null ? resource.getStatus() : null) == Status.LOADING) {
            LoginGuideView loginGuideView = (LoginGuideView) this.owner.findCachedView(ViewIds.lgv_my_goal_list);
            Intrinsics.checkExpressionValueIsNotNull(loginGuideView, "lgv_my_goal_list");
            PassportUtilsKt.setVisibleOrGone(loginGuideView, false);
        } else if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            ProfileViewModel viewModel = GoalListFragment.viewModelOf(this.owner);
            // Page 0 means the first page was requested, so the pull-to-refresh is ended; any
            // later page came from load-more. A null view model is handled as load-more.
            if (viewModel != null && viewModel.getPage() == 0) {
                ((SmartRefreshLayout) this.owner.findCachedView(ViewIds.srl_profile_flag)).finishRefresh();
            } else {
                ((SmartRefreshLayout) this.owner.findCachedView(ViewIds.srl_profile_flag)).finishLoadMore();
            }
            // The data is a Pair of two numbers. Only its presence gates the updates below, so a
            // SUCCESS without data leaves the status and the adapter unchanged.
            Pair it = (Pair) resource.getData();
            if (it != null) {
                if (((Number) it.getFirst()).intValue() == 0) {
                    ((Number) it.getSecond()).intValue();
                }
                GoalListFragment.updateStatusOf(this.owner, Status.SUCCESS);
                RecyclerView.Adapter adapter = GoalListFragment.adapterOf(this.owner);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    ProfileViewModel viewModel2 = GoalListFragment.viewModelOf(this.owner);
                    // Once the loader has taken the last page (hasMore false), load-more is marked as
                    // having no more data, so a pull past the end asks for nothing again.
                    if (viewModel2 != null && !viewModel2.hasMore) {
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.owner.findCachedView(ViewIds.srl_profile_flag);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        } else {
            // On the failure path, passing false ends the gesture in a failed state instead of a
            // successful one.
            ProfileViewModel viewModel3 = GoalListFragment.viewModelOf(this.owner);
            if (viewModel3 != null && viewModel3.getPage() == 0) {
                ((SmartRefreshLayout) this.owner.findCachedView(ViewIds.srl_profile_flag)).finishRefresh(false);
            } else {
                ((SmartRefreshLayout) this.owner.findCachedView(ViewIds.srl_profile_flag)).finishLoadMore(false);
            }
            GoalListFragment.updateStatusOf(this.owner, Status.ERROR);
        }
    }
}
