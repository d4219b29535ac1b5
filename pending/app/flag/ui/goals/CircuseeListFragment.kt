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
import app.flag.common.pingback.JClickPingbackModel
import app.ui.drawable.SolidGradientDrawable
import app.util.time.formatRelativeTime
import app.widget.ext.inflateView
import app.widget.ext.setVisibleOrGone
import base.util.android.ext.applyActivityHash
import base.util.android.ext.getColorCompat
import base.util.android.ext.isOffline
import base.util.android.ext.loadAvatar
import base.util.android.ext.scaleText
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.app.view.ShadowLayout
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.goal.GoalInfoActivity

class CircuseeListFragment : BaseListFragment() {

    private var lastPosition = -1

    private val emptyState =
        BlankState(
            tips = AppContext.getString(R.string.circusee_empty_goal_list),
            buttonText = AppContext.getString(R.string.common_blank_content_button)
        )

    /**
     * Built on first access, so the colours are resolved at the first bind rather than when the
     * fragment is constructed.
     */
    private val goalColors by lazy {
        listOf(
            color2(R.color.color_dcccf0),
            color2(R.color.color_f0cece),
            color2(R.color.color_f0eccc),
            color2(R.color.color_ccf0d8),
            color2(R.color.color_cce5f0),
            color2(R.color.color_d2ccf0),
            color2(R.color.color_f0cce0),
            color2(R.color.color_f0dfcc),
            color2(R.color.color_e2f0cc),
            color2(R.color.color_cceaf0),
            color2(R.color.color_dccff0),
            color2(R.color.color_f0cccc),
            color2(R.color.color_f0e1cc),
            color2(R.color.color_cff0cc),
            color2(R.color.color_ccf0ed),
            color2(R.color.color_ccd9f0),
            color2(R.color.color_e9ccf0),
            color2(R.color.color_f0ccd4),
            color2(R.color.color_f0e5cc),
            color2(R.color.color_ccf0dc),
            color2(R.color.color_ccdef0),
            color2(R.color.color_f0ccd8),
            color2(R.color.color_f0f0cc),
            color2(R.color.color_fbcde1),
            color2(R.color.color_e1fbcd),
            color2(R.color.color_e2c6fb),
            color2(R.color.color_c9def2)
        )
    }

    /**
     * Loading uses the same blank state as the empty list.
     */
    override val loadingConfig: BlankState get() = emptyState

    private val viewModelClass = GoalsViewModel::class.java
    override fun getModelClass(): Class<GoalsViewModel> = viewModelClass

    override fun destroy() {
        dispatchAction(11)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val holder = GoalViewHolder(parent)
        // The remove listener is attached once per holder at creation. Binding only toggles the
        // button's visibility.
        holder.itemView
            .findViewById<ImageView?>(ViewIds.iv_circusee_goal_remove)
            ?.setOnClickListener(RemoveGoalClickListener(this, holder))
        return holder
    }

    override fun onItemClick(
        clickView: View,
        data: Any?,
        dataPosition: Int,
        itemType: Int
    ) {
        // A null item still sends the click pingback but opens nothing.
        val goal = data as Goal2?

        JClickPingbackModel.obtain().apply {
            applyActivityHash(pageActivity)
            rpage = "mylooker_page"
            block3 = "looerlist_blk"
            rseat = "flag_click"
        }.send()

        goal?.let {
            // Offline goals cannot be opened; a toast is shown instead.
            if (it.isOffline()) {
                showToastRes(R.string.circusee_goal_not_exist)
            } else {
                GoalInfoActivity.launcher.start(this, it.goalSeId)
            }
        }
    }

    override fun onBindItem(holder: BaseViewHolder<*>, item: Any?, position: Int) {
        val goal = item as Goal2?
        goal?.let {
            val adminIcon = it.adminUserIcon?.scaleText(W300_H300)
            // The admin group is hidden when there is no icon, but the avatar is still given the
            // null icon below.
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
                it.circuseeTime?.formatRelativeTime(System.currentTimeMillis())
            )

            // Row colour follows the adapter position modulo the 27-entry palette, so position 30
            // gets index 3. A row's colour changes when items above it are removed.
            val goalColor = goalColors[position % goalColors.size]
            holder.itemView.findViewById<ShadowLayout>(ViewIds.sl_circusee).background =
                SolidGradientDrawable(goalColor)

            val remove = holder.itemView
                .findViewById<ImageView>(ViewIds.iv_circusee_goal_remove)
            // Both branches set the visibility and colours because holders are recycled. Without
            // the else, a reused row would keep the grey text and visible remove button.
            if (it.isOffline()) {
                remove.setVisibleOrGone(true)
                adminName.setTextColor(resources.getColorCompat(R.color.color_cococo))
                goalName.setTextColor(resources.getColorCompat(R.color.color_cococo))
                // Replaces the goal name set above for offline goals.
                goalName.text = getString(R.string.circusee_goal_not_exist)
            } else {
                remove.setVisibleOrGone(false)
                adminName.setTextColor(resources.getColorCompat(R.color.gingerbreadTextMinor))
                goalName.setTextColor(resources.getColorCompat(R.color.gingerbreadTextMinor))
            }

        }
    }

    inner class GoalViewHolder(parent: ViewGroup) : BaseViewHolder<Goal2>(
        parent.inflateView(R.layout.item_profile_circusee)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * userId is null without an intent, and 0 when the extra is missing.
         */
        viewModel.userId = activityIntent?.getLongExtra("extra_current_user_id", 0L)
        /**
         * The observer is tied to this fragment's lifecycle and stops receiving results once it is
         * destroyed.
         */
        viewModel.removeResult.observe(this, RemoveGoalObserver(this))
    }

}
