/*
 * Handles the remove button of a goal row in CircuseeListFragment. It finds the row's position
 * through the list's layout manager. When the goal at that position passes AppUtilsKt.isOffline,
 * it records the position in the fragment and asks the view model to remove the goal by its id.
 */
package app.flag.ui.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.data.model.Goal2;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RemoveGoalClickListener implements View.OnClickListener {
    public final CircuseeListFragment owner;
    public final CircuseeListFragment.GoalViewHolder holder;

    @Override
    public final void onClick(View it) {
        CircuseeListFragment fragment = owner;
        int viewId = ViewIds.rv_base_list;
        // The fragment's view cache is created lazily if no lookup has run yet.
        if (fragment.viewCache == null) {
            fragment.viewCache = new HashMap();
        }

        // cached view lookup, filled from the fragment's root view on first access
        View cachedView = (View) fragment.viewCache.get(Integer.valueOf(viewId));
        if (cachedView == null) {
            View rootView = fragment.getView();
            // Without a root view the lookup yields null and nothing is cached, so the not-null
            // check below throws.
            if (rootView == null) {
                cachedView = null;
            } else {
                cachedView = rootView.findViewById(viewId);
                fragment.viewCache.put(Integer.valueOf(viewId), cachedView);
            }
        }

        RecyclerView recyclerView = (RecyclerView) cachedView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_base_list");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Integer position = null;
        if (layoutManager != null) {
            // getPosition gives the position of the holder's item view; a null layout manager
            // leaves the position null, and the click then does nothing.
            position = layoutManager.getPosition(holder.itemView);
        }

        AppLog.debug(owner.getClass(), "onCreateViewHolder, click remove, position: " + position);
        if (position != null) {
            int index = position.intValue();
            final Goal2 item = CircuseeListFragment.getViewModel(owner).items.get(index);
            if (AppUtilsKt.isOffline(item)) {
                // The index is stored before the request starts, so RemoveGoalObserver removes the
                // same row when the result arrives.
                CircuseeListFragment.setLastPosition(owner, index);
                CircuseeListFragment.getViewModel(owner).launchRemoveGoal(item.getGoalSeId(), index);
            }
        }

    }

    public RemoveGoalClickListener(CircuseeListFragment owner, CircuseeListFragment.GoalViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
