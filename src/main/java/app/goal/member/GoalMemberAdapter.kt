/*
 * Shows a goal's members as a list and binds each row's avatar, admin flag, nickname, check-in
 * icon and tip, and remind button from a UserModel. onViewCreated copies the admin id, goal id and
 * joined flag from the activity intent into the view model and isJoined before the base setup,
 * then observes remindBubbles for remind results. Each view holder wires its remind button to
 * MemberRemindClickListener once, while onBindItem and bindRemindButton refresh the row's content
 * on every bind. Tapping a row opens that member's user center with an event pingback, and each
 * attached row sends a click pingback.
 */
package app.goal.member

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.pelvibex.LoginManager
import app.common.util.applyContextHash
import app.common.util.loadAvatar
import app.common.util.scaleText
import app.eventbus.ViewIds
import app.flag.animation.TimeFormatUtilsKt.getResourceInt
import app.flag.misc.ImageUrlUtil
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.pingback.ClickPingback
import app.pingback.EventPingback
import app.ui.base.BaseListFragment
import app.ui.job.dipToPx
import passport.helper.PassportUtils.md5
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.AccentButton
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.model.UserModel

internal class GoalMemberAdapter :
    BaseListFragment<GoalMemberViewModel, UserModel, GoalMemberAdapter.GoalMemberViewHolder>() {

    override fun getModelClass(): Class<GoalMemberViewModel> = GoalMemberViewModel::class.java

    // Public for the Java click listener and observer of this fragment (MemberRemindClickListener,
    // RemindObserver).
    public override val viewModel: GoalMemberViewModel
        get() = super.viewModel

    // 是否已经加入打卡
    private var isJoined: Boolean = false

    override val initialIndex: Int = R.layout.item_goal_member

    override val itemSpacing: Int = dipToPx(32)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalMemberViewHolder =
        GoalMemberViewHolder(inflateLayoutDefault(parent, R.layout.item_goal_member))

    /**
     * Width of everything in an admin's row besides the nickname, computed once on first use since
     * it needs resources: at density 2 the fixed parts are 64 + 32 + 44 + 8 = 148 px, plus the
     * measured tip text.
     */
    private val adminNicknameWidth: Int by lazy {
        // 头像宽度
        val avatarSize = dipToPx(32)
        // 两边间距
        val avatarMargin = dipToPx(8) * 2
        // 打卡/未打卡标记宽度
        val checkStateSize = dipToPx(22)
        // 标记/昵称左间距
        val checkStateMargin = dipToPx(4)
        // "Ta还未打卡"/"打卡成功"/"连续3天未打卡"最大宽度
        val tipsPaint = Paint().apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
        }
        val checkTipsWidth = tipsPaint.measureText("连续3天未打卡").toInt()
        avatarSize + avatarMargin + checkStateSize + checkStateMargin + checkTipsWidth
    }

    /**
     * A null item leaves the reused row showing the previous member.
     */
    override fun onBindItem(holder: GoalMemberViewHolder, item: UserModel?, position: Int) {
        if (item == null) {
            return
        }
        // 头像
        holder.avatarView.loadAvatar(item.avatar?.scaleText(ImageUrlUtil.ImageSize.W300_H300))
        // 是否是管理员
        val adminId = viewModel.adminId
        val isAdmin = adminId != null && item.uid == adminId
        holder.managerFlagView.setVisibleOrGone(isAdmin)
        // 姓名。管理员的话，可能需要限制宽度
        holder.nameView.text = item.nickname
        // An admin's name may use the screen width minus adminNicknameWidth, e.g. 1080 − 300 = 780
        // px; for everyone else takeIf yields null and getResourceInt(375) applies.
        holder.nameView.maxWidth =
            (resources.displayMetrics.widthPixels - adminNicknameWidth).takeIf { isAdmin } ?: getResourceInt(375)
        // 打卡/未打卡状态图标
        val checkState = if (item.checkState) {
            R.drawable.shape_green_corner_point
        } else {
            // A null day count is treated as 0; 0 and negatives fall to the red point, so 5 days
            // shows the coma icon and 12 the death icon.
            val days = item.uncheckDay ?: 0
            when (days) {
                in 1..3 -> R.drawable.ic_member_uncheck_in_cry
                in 4..10 -> R.drawable.ic_member_uncheck_in_coma
                in 11..Int.MAX_VALUE -> R.drawable.ic_member_uncheck_in_death
                else -> R.drawable.shape_red_corner_point
            }
        }
        holder.checkStateView.setImageResource(checkState)
        // 打卡/未打卡状态文本
        val checkTips = when {
            item.checkState -> getString(R.string.goal_member_checked)
            item.uncheckDay == 0 -> getString(R.string.goal_member_unchecked)
            item.uncheckDay != null -> getString(R.string.goal_member_unchecked_days, item.uncheckDay)
            else -> getString(R.string.goal_member_unchecked)
        }
        holder.checkTipsView.text = checkTips
        // A reused row drops the bubble that RemindObserver wrote for the member it showed before.
        holder.itemView.findViewById<TextView>(ViewIds.tv_member_remind_bubble).text = null
        // 提醒按钮
        bindRemindButton(holder.remindButton, item)
    }

    /**
     * When not joined it returns without touching the button, which keeps its state from inflation
     * or a previous bind.
     */
    fun bindRemindButton(view: AccentButton, item: UserModel) {
        if (!isJoined) {
            return
        }
        // 如果是自己，则不显示提醒按钮
        val uid = item.uid
        // A missing or non-numeric session id gives null, which skips the own-row check and lets
        // the button show on the user's own row.
        val userUid = LoginManager.sessionId?.toLongOrNull()
        if (userUid != null && uid == userUid) {
            view.setVisible(false)
            return
        }

        // remindState: 1 = not reminded yet, 2 = already reminded
        val text = when (item.remindState) {
            1 -> {
                view.setUIEnable(true)
                view.setVisible(true)
                val gender = when (item.gender) {
                    1 -> "他"
                    0 -> "她"
                    else -> "Ta"
                }
                getString(R.string.goal_member_remind, gender)
            }
            2 -> {
                view.setUIEnable(false)
                view.setVisible(true)
                getString(R.string.goal_member_already_reminded)
            }
            else -> {
                view.setUIEnable(true)
                view.setVisible(false)
                null
            }
        }
        if (text != null) {
            view.text = text
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // <= 0L代表是默认值
        viewModel.adminId = activityIntent?.getLongExtra("extra_admin_id", -1L)
        // Without an intent, goalId keeps its previous value.
        activityIntent?.apply {
            // goalId becomes -1 when the intent lacks the extra.
            viewModel.goalId = getLongExtra("extra_goal_id", -1L)
        }
        // Without an intent or the extra, isJoined stays false and bindRemindButton leaves every
        // remind button untouched.
        isJoined = activityIntent?.getBooleanExtra("extra_joined", false) ?: false
        super.onViewCreated(view, savedInstanceState)
        // Observed with this fragment as lifecycle owner; values come from remindMember after each
        // remind request.
        viewModel.remindBubbles.observe(this, RemindObserver<Any>(this))
    }

    override fun onItemClick(view: View, item: UserModel?, position: Int, viewType: Int) {
        if (item != null) {
            LoginManager.openUserCenter(view.context, item.uid)
            val pingback = EventPingback.obtain()
            pingback.applyContextHash(view.context)
            pingback.rpage = this.callbackActivity?.pageStats?.rpage
            pingback.block3 = "memberlist_blk"
            pingback.rseat = "avatar_btn"
            pingback.rParam = item.uid.toString()
            pingback.send()
        }
    }

    /**
     * Runs on every attach, so a row scrolled back into view sends another pingback.
     */
    override fun onViewAttached(holder: BaseListFragment.BaseViewHolder<UserModel>) {
        val pingback = ClickPingback.obtain()
        // This depends only on this fragment's hashCode, so every row of one instance sends the
        // same actType.
        pingback.actType = md5(hashCode().toString())
        pingback.block2 = "memremind_blk"
        pingback.rpage = this.callbackActivity?.pageStats?.rpage
        pingback.itemList = holder.item?.uid?.toString()
        pingback.send()
    }

    inner class GoalMemberViewHolder(itemView: View) : BaseListFragment.BaseViewHolder<UserModel>(itemView) {
        val avatarView: ImageView = itemView.findViewById<RoundImageView>(ViewIds.riv_member_avatar)
        val managerFlagView: TextView = itemView.findViewById(ViewIds.tv_member_manager_flag)
        val nameView: TextView = itemView.findViewById(ViewIds.tv_member_name)
        val checkStateView: ImageView = itemView.findViewById(ViewIds.iv_member_check_in_state)
        val checkTipsView: TextView = itemView.findViewById(ViewIds.tv_member_check_in_tips)
        val remindButton: AccentButton = itemView.findViewById(ViewIds.tv_member_remind)
        /**
         * JvmField exposes the outer fragment as a plain field reachable from Java.
         */
        @JvmField val fragment = this@GoalMemberAdapter

        init {
            // The listener is created once per holder, not per bind, and receives the holder and
            // its row view.
            remindButton.setOnClickListener(MemberRemindClickListener(this, itemView))
        }
    }
}
