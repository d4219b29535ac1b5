/*
 * Shows the recommended feed list as cards and adjusts each card's header and goal area when a
 * feed is clicked. It is built through newInstance with a RecommendFeedListViewController as its
 * view model. Once the view exists, it observes that controller's banResult, so ban outcomes
 * posted by UserBanTask reach FeedResourceObserver. The feed menu opens only through a login
 * callback.
 */
package app.discover.feed

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.pelvibex.LoginManager
import app.eventbus.ViewIds
import app.feed.ui.BaseProfileFeedFragment
import app.flag.animation.UserTagsKt.userTagList
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.model.Feed

class FeedCardFragment : BaseProfileFeedFragment() {
    private val municipalities: Array<String> by lazy(CityListProvider(this))

    companion object {
        // The controller is stored as the base class's viewModel, and userId is set to the fixed
        // value "squ_page".
        fun newInstance(viewController: RecommendFeedListViewController): FeedCardFragment {
            return FeedCardFragment().apply {
                viewModel = viewController
                userId = "squ_page"
            }
        }

        // If viewModel is null, feeds is null, so the empty post is skipped but refreshData still
        // runs.
        fun loadIfEmpty(fragment: FeedCardFragment) {
            val feeds = fragment.viewModel?.feeds
            if (feeds.isNullOrEmpty()) {
                fragment.viewModel?.emptyLiveData?.postValue(true)
                fragment.refreshData()
            }
        }
    }

    /**
     * Backs refreshEnabled below and starts as true.
     */
    private var enabled: Boolean = true

    override fun onFeedClick(view: View, feed: Feed) {
        // Uses the signature if it is not blank, else the tags joined with " / ", else null. For
        // example, a blank signature with tags A and B gives "A / B". A null userProfile gives
        // null.
        var userTag: String? = feed.userProfile?.run {
            signature?.takeIf { it.isNotBlank() }
                ?: userTagList(this).joinToString(separator = " / ").takeIf { it.isNotBlank() }
        }

        // The text is only replaced when there is a tag. Otherwise any earlier text stays, but the
        // next statement hides the view.
        if (!userTag.isNullOrBlank()) {
            view.findViewById<TextView>(ViewIds.tv_feed_date_or_tag).text = userTag
        }

        view.findViewById<TextView>(ViewIds.tv_feed_date_or_tag)
            .setVisibleOrGone(!userTag.isNullOrBlank())

        //在推荐列表里，不显示用户天数Tag
        view.findViewById<TextView>(ViewIds.tv_goal_days_under_avatar)
            .setVisibleOrGone(false)

        view.findViewById<View>(ViewIds.v_goal_days_tag_under_avatar)
            .setVisibleOrGone(false)

        view.findViewById<CardView>(ViewIds.cv_goal).setVisibleOrGone(true)
        // A boundType of 0 shows the goal days and name. Any other value shows only the task info.
        when (feed.boundType) {
            0 -> {
                view.findViewById<TextView>(ViewIds.tv_goal_days).setVisibleOrGone(true)
                view.findViewById<TextView>(ViewIds.tv_goal_name).setVisibleOrGone(true)
                view.findViewById<TextView>(ViewIds.tv_task_info).setVisibleOrGone(false)
            }
            else -> {
                view.findViewById<TextView>(ViewIds.tv_goal_days).setVisibleOrGone(false)
                view.findViewById<TextView>(ViewIds.tv_goal_name).setVisibleOrGone(false)
                view.findViewById<TextView>(ViewIds.tv_task_info).setVisibleOrGone(true)
            }
        }

        // Points topToBottom at cv_goal, which is always made visible above. Reassigning
        // layoutParams makes the view apply the change.
        view.findViewById<ImageView>(ViewIds.iv_clap).run {
            // The cast throws ClassCastException if the clap icon's parent is not a
            // ConstraintLayout.
            val constraintParams = layoutParams as ConstraintLayout.LayoutParams
            constraintParams.topToBottom = R.id.cv_goal
            layoutParams = constraintParams
        }

    }

    /**
     * As an extension on the controller, banResult resolves to the controller's LiveData. The
     * fragment is the lifecycle owner, so updates stop when it is destroyed.
     */
    private fun RecommendFeedListViewController.bindBanResult() {
        banResult.observe(this@FeedCardFragment, FeedResourceObserver(this@FeedCardFragment))
    }

    override fun showFeedMenu(feed: Feed, view: View) {
        // context!! throws if the fragment is not attached. The menu is built by FeedMenuBuilder
        // only from the login callback.
        LoginManager.loginWithCallback(context!!, callback = FeedMenuBuilder(this, feed, view))
    }

    override val refreshEnabled: Boolean
        get() = enabled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LoadingView>(ViewIds.lv_feed_list).setAlign(0)

        // The mutable property is copied to a local so the is-check can smart-cast it.
        val viewModel = viewModel
        if (viewModel is RecommendFeedListViewController) {
            viewModel.bindBanResult()
        }
    }
}
