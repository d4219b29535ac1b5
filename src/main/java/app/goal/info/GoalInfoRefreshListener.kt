/*
 * Connects pull-to-refresh to the goal info screen. While the header moves, the cover image grows
 * by the pull offset, and a refresh reloads the goal details and the first pager page.
 */
package app.goal.info

import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import app.eventbus.ViewIds
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.iqiyi.flag.R
import com.iqiyi.flag.goal.GoalInfoActivity

class GoalInfoRefreshListener(private val activity: GoalInfoActivity): SimpleMultiPurposeListener() {

    // Header moving: stretch the goal cover by the pull offset
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int,
    ) {
        // Base cover height from px724, truncated to an int when added to the offset.
        val cover_layout_weight = activity.resources.getDimension(R.dimen.px724)
        val top_cover = activity.findViewById<ImageView>(ViewIds.iv_goal_cover)
        val layoutParams = top_cover.layoutParams as ConstraintLayout.LayoutParams
        // If the dimension resolves to 724 px, an offset of 100 gives 824 and an offset of 0
        // restores 724.
        layoutParams.height = offset + cover_layout_weight.toInt()
        // Setting the params again makes the view apply the new height.
        activity.findViewById<ImageView>(ViewIds.iv_goal_cover).layoutParams = layoutParams
    }

    // Refresh: reload the goal info and the first page of the pager
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val viewController = activity.goalInfoViewController
        viewController.loadGoalDetail()
        val adapter = activity.pagerAdapter
        // Only page 0 is refreshed, and with no adapter only the goal detail reload runs.
        val fragment = adapter?.getItem(0)
        fragment?.onRefresh()
    }
}
