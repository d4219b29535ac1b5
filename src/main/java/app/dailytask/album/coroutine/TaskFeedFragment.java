/*
 * Feed list fragment for the album of a single task. newInstance wires it to the given
 * TaskViewController, the last feed id used for paging, and the page tag. A tap on a feed item
 * hides that item's goal-days label, its tag view and its goal card. The fragment also keeps its
 * own cache of looked-up views, which is emptied when its view is destroyed.
 */
package app.dailytask.album.coroutine;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.feed.ui.BaseProfileFeedFragment;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.Feed;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskFeedFragment extends BaseProfileFeedFragment {
    public HashMap viewCache;

    @NotNull
    public static final TaskFeedFragment newInstance(@NotNull TaskViewController taskViewController, @Nullable Long l) {
        if (taskViewController == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "viewController");
            throw null;
        }
        TaskFeedFragment taskFeedFragment = new TaskFeedFragment();
        taskFeedFragment.setViewModel(taskViewController);
        taskFeedFragment.setLastFeedId(l);
        // The user id slot receives the page name "task_detail_page", not an id taken from a user.
        taskFeedFragment.setUserId("task_detail_page");
        return taskFeedFragment;
    }

    @Override
    public void onFeedClick(@NotNull View view, @NotNull Feed feed) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else if (feed == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            TextView tv_goal_days_under_avatar = (TextView) view.findViewById(ViewIds.tv_goal_days_under_avatar);
            Intrinsics.checkExpressionValueIsNotNull(tv_goal_days_under_avatar, "tv_goal_days_under_avatar");
            PassportUtilsKt.setVisibleOrGone(tv_goal_days_under_avatar, false);
            View v_goal_days_tag_under_avatar = view.findViewById(ViewIds.v_goal_days_tag_under_avatar);
            Intrinsics.checkExpressionValueIsNotNull(v_goal_days_tag_under_avatar, "v_goal_days_tag_under_avatar");
            PassportUtilsKt.setVisibleOrGone(v_goal_days_tag_under_avatar, false);
            CardView cv_goal = (CardView) view.findViewById(ViewIds.cv_goal);
            Intrinsics.checkExpressionValueIsNotNull(cv_goal, "cv_goal");
            PassportUtilsKt.setVisibleOrGone(cv_goal, false);
        }
    }

    /**
     * Returns the view with the given id, first from the cache and otherwise by searching the
     * fragment's root view and caching the result. The map is created on first use. When the
     * fragment has no view yet, it returns null without caching, so a later call can still find
     * the view. A null result from findViewById is stored, but it reads as a miss and is searched
     * again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
