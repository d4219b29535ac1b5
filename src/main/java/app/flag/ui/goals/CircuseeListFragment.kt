/*
 * Shows a list of goals, one card per Goal2, with the admin's avatar and name, the goal name, a
 * relative time label and a background colour picked from a fixed palette by row position. A tap
 * sends a pingback event and then either shows a toast for an offline goal or opens
 * GoalInfoActivity. Each row's remove icon is wired to RemoveGoalClickListener when its holder is
 * created. It is shown only for offline goals. The view model's removeResult is observed and
 * handed to RemoveGoalObserver. The adapter, view model and lastPosition are exposed to those two
 * classes through the companion accessors.
 */
package app.flag.ui.goals

import android.os.Bundle
import android.support.constraint.Group
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.ViewIds
import flag.app.AppContext
import app.ui.base.BaseListFragment
import app.ui.base.BaseListFragment.BaseViewHolder
import app.flag.view.BlankState
import app.flag.misc.ImageUrlUtil.ImageSize.W300_H300
import app.pingback.EventPingback
import app.ui.drawable.SolidGradientDrawable
import app.flag.animation.TimeFormatUtilsKt.formatRelativeTime
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import app.common.util.applyActivityHash
import app.passport.helper.getColorCompat
import app.common.util.isOffline
import app.common.util.loadAvatar
import app.common.util.scaleText
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.app.view.ShadowLayout
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.goal.GoalInfoActivity

class CircuseeListFragment : BaseListFragment<GoalsViewModel, Goal2, BaseListFragment.BaseViewHolder<Goal2>>() {

    /**
     * Starts at -1. In the shown code it is changed only through setLastPosition.
     */
    private var lastPosition = -1

    /**
     * Built once per fragment from app-wide strings and returned by every read of loadingConfig.
     */
    private val emptyState =
        BlankState(
            0,
            AppContext.instance.getString(R.string.common_blank_content_button),
            AppContext.instance.getString(R.string.circusee_empty_goal_list),
            0, null, 25
        )

    /**
     * Lazy, so the 27 colours are resolved on the first bind rather than at construction.
     */
    private val goalColors by lazy {
        listOf(
            getColorCompat(AppContext.instance, R.color.color_dcccf0),
            getColorCompat(AppContext.instance, R.color.color_f0cece),
            getColorCompat(AppContext.instance, R.color.color_f0eccc),
            getColorCompat(AppContext.instance, R.color.color_ccf0d8),
            getColorCompat(AppContext.instance, R.color.color_cce5f0),
            getColorCompat(AppContext.instance, R.color.color_d2ccf0),
            getColorCompat(AppContext.instance, R.color.color_f0cce0),
            getColorCompat(AppContext.instance, R.color.color_f0dfcc),
            getColorCompat(AppContext.instance, R.color.color_e2f0cc),
            getColorCompat(AppContext.instance, R.color.color_cceaf0),
            getColorCompat(AppContext.instance, R.color.color_dccff0),
            getColorCompat(AppContext.instance, R.color.color_f0cccc),
            getColorCompat(AppContext.instance, R.color.color_f0e1cc),
            getColorCompat(AppContext.instance, R.color.color_cff0cc),
            getColorCompat(AppContext.instance, R.color.color_ccf0ed),
            getColorCompat(AppContext.instance, R.color.color_ccd9f0),
            getColorCompat(AppContext.instance, R.color.color_e9ccf0),
            getColorCompat(AppContext.instance, R.color.color_f0ccd4),
            getColorCompat(AppContext.instance, R.color.color_f0e5cc),
            getColorCompat(AppContext.instance, R.color.color_ccf0dc),
            getColorCompat(AppContext.instance, R.color.color_ccdef0),
            getColorCompat(AppContext.instance, R.color.color_f0ccd8),
            getColorCompat(AppContext.instance, R.color.color_f0f0cc),
            getColorCompat(AppContext.instance, R.color.color_fbcde1),
            getColorCompat(AppContext.instance, R.color.color_e1fbcd),
            getColorCompat(AppContext.instance, R.color.color_e2c6fb),
            getColorCompat(AppContext.instance, R.color.color_c9def2)
        )
    }

    override val loadingConfig: BlankState get() = emptyState

    private val viewModelClass = GoalsViewModel::class.java
    override fun getModelClass(): Class<GoalsViewModel> = viewModelClass

    /**
     * viewCache may be null, in which case nothing is cleared.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The click listener is attached once per holder, not on every bind. A layout without the
     * remove icon gets no listener, because the lookup is nullable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListFragment.BaseViewHolder<Goal2> {
        val holder = GoalViewHolder(parent)
        holder.itemView
            .findViewById<ImageView?>(ViewIds.iv_circusee_goal_remove)
            ?.setOnClickListener(RemoveGoalClickListener(this, holder))
        return holder
    }

    override fun onItemClick(
        clickView: View,
        data: Goal2?,
        dataPosition: Int,
        itemType: Int
    ) {
        val goal = data

        // Sent for every click, including null or offline items, before any navigation.
        EventPingback.obtain().apply {
            applyActivityHash(activity)
            rpage = "mylooker_page"
            block3 = "looerlist_blk"
            rseat = "flag_click"
        }.send()

        // A null item stops after the pingback. An online goal with a null goalSeId leaves the let
        // block silently.
        goal?.let {
            if (it.isOffline()) {
                showToastRes(R.string.circusee_goal_not_exist)
            } else {
                GoalInfoActivity.startFromContext(clickView.context, it.goalSeId ?: return@let)
            }
        }
    }

    override fun onBindItem(holder: BaseListFragment.BaseViewHolder<Goal2>, item: Goal2?, position: Int) {
        val goal = item
        goal?.let {
            // When the scaled icon is null, the admin group is hidden, but loadAvatar is still
            // called with null.
            val adminIcon = it.adminUserIcon?.scaleText(W300_H300)
            holder.itemView.findViewById<Group>(ViewIds.group_circusee_admin)
                .setVisibleOrGone(adminIcon != null)

            val avatar = holder.itemView
                .findViewById<RoundImageView>(ViewIds.iv_circusee_admin_avatar)
            avatar.loadAvatar(adminIcon)

            val adminName = holder.itemView.findViewById<TextView>(ViewIds.tv_circusee_admin_name)
            adminName.text = it.adminUserName

            val goalName = holder.itemView.findViewById<TextView>(ViewIds.tv_circusee_goal_name)
            goalName.text = it.name

            val circuseeTime = holder.itemView.findViewById<TextView>(ViewIds.tv_circusee_time)
            circuseeTime.text = holder.itemView.context.getString(
                R.string.circusee_time_label,
                it.circuseeTime?.let { time -> formatRelativeTime(time, System.currentTimeMillis()) }
            )

            // Colours repeat every 27 rows. For example, position 30 gives 30 % 27 = 3, the fourth
            // colour (color_ccf0d8).
            val goalColor = goalColors[position % goalColors.size]
            holder.itemView.findViewById<ShadowLayout>(ViewIds.sl_circusee).background =
                SolidGradientDrawable(goalColor)

            val remove = holder.itemView
                .findViewById<ImageView>(ViewIds.iv_circusee_goal_remove)
            // Both branches reset visibility and text colours because recycled holders keep the
            // previous item's state. The offline branch also overwrites the goal name set above.
            if (it.isOffline()) {
                remove.setVisibleOrGone(true)
                adminName.setTextColor(getColorCompat(AppContext.instance, R.color.color_cococo))
                goalName.setTextColor(getColorCompat(AppContext.instance, R.color.color_cococo))
                goalName.text = getString(R.string.circusee_goal_not_exist)
            } else {
                remove.setVisibleOrGone(false)
                adminName.setTextColor(getColorCompat(AppContext.instance, R.color.gingerbreadTextMinor))
                goalName.setTextColor(getColorCompat(AppContext.instance, R.color.gingerbreadTextMinor))
            }

        }
    }

    /**
     * Inner, so each holder keeps a reference to the fragment, and it inflates
     * item_profile_circusee.
     */
    inner class GoalViewHolder(parent: ViewGroup) : BaseListFragment.BaseViewHolder<Goal2>(
        inflateLayoutDefault(parent, R.layout.item_profile_circusee)
    )

    companion object {
        // Used by the Java listener and observer of this fragment (RemoveGoalClickListener,
        // RemoveGoalObserver), which cannot reach these non-public members directly.
        @JvmStatic fun getAdapter(owner: CircuseeListFragment) = owner.adapter
        @JvmStatic fun getViewModel(owner: CircuseeListFragment) = owner.viewModel
        @JvmStatic fun getLastPosition(owner: CircuseeListFragment) = owner.lastPosition
        @JvmStatic fun setLastPosition(owner: CircuseeListFragment, position: Int) {
            owner.lastPosition = position
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0L when the extra is missing, and to null when there is no activity
        // intent.
        viewModel.userId = activityIntent?.getLongExtra("extra_current_user_id", 0L)
        // Bound to this fragment's lifecycle. Each emitted value goes to a newly created
        // RemoveGoalObserver.
        viewModel.removeResult.observe(this, android.arch.lifecycle.Observer { RemoveGoalObserver<Any>(this).onChanged(it) })
    }

}
