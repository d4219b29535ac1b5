/*
 * Binds a fixed list of Goal2 items into goal cards, each with a background color, a check-state
 * badge, a cover image, member avatars, and either a more icon or a watch button. getItemCount
 * fills pickedIndexes with one color index per goal. onBindViewHolder reads that index for both
 * the card background and the checked badge, so binding relies on getItemCount having run first,
 * which RecyclerView does. Each bind hands the row view to clickAction, and attaching a row on the
 * home page sends a pingback.
 */
package app.flag.goallist

import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.dimenPixelF
import app.common.util.loadImage
import app.common.util.scaleText
import app.eventbus.ViewIds
import flag.app.AppContext
import app.flag.misc.ImageUrlUtil
import app.pingback.ClickPingback
import app.device.util.FontManager
import app.passport.helper.getColorCompat
import app.passport.helper.getDrawableCompat
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import app.ui.job.FormatUtilsKt.formatCount
import passport.helper.PassportUtils.md5
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.MultiAvatarView
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.model.Goal2
import kotlin.random.Random

class GoalListAdapter(
    private val goals: List<Goal2>,
    private val isSelfView: Boolean,
    private val reportPage: String,
    private val clickAction: (View, position: Int, Goal2) -> Unit,
) : RecyclerView.Adapter<GoalListAdapter.GoalViewHolder>() {
    /**
     * Card colors. A row's picked index also selects from stateColors, so the
     * card_state_background array needs at least as many entries as this one.
     */
    private val backgroundColors = AppContext.instance.resources.getIntArray(R.array.home_background).asList()
    private val stateColors = AppContext.instance.resources.getIntArray(R.array.card_state_background).asList()

    inner class GoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder =
        GoalViewHolder(inflateLayoutDefault(parent, R.layout.item_goal_list))

    /**
     * Holds one background color index per position; only getItemCount appends to it, and nothing
     * clears it.
     */
    private val pickedIndexes = mutableListOf<Int>()
    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        val goal = goals[position]

        holder.itemView.apply {
            // 更新参与用户列表
            findViewById<MultiAvatarView>(ViewIds.mav_involved_users).urlList = (goal.members?.take(3)?.map {
                // A member without an icon still gets an empty URL, so the avatar list has one
                // entry for each of the first three members.
                it.icon?.let { it.scaleText(ImageUrlUtil.ImageSize.W300_H300) } ?: ""
            } ?: emptyList())

            // 卡片颜色
            findViewById<CardView>(ViewIds.frag_list_item_bg_card)
                .setCardBackgroundColor(backgroundColors[pickedIndexes[position]])

            // 打卡状态
            if (goal.checkState == 0) {
                findViewById<TextView>(ViewIds.tv_goal_state).also {
                    it.text = context.getString(R.string.profile_goal_state_unchecked, goal.accumulatedCheckCount)
                    it.background = getDrawableCompat(context, R.drawable.bg_profile_tab_goal_state_unchecked)
                    it.setTextColor(getColorCompat(context, R.color.colorProfileGoalState))
                }
            } else {
                // Any checkState other than 0 counts as checked and gets a rounded badge filled
                // with the row's state color.
                findViewById<TextView>(ViewIds.tv_goal_state).also {
                    it.text = context.getString(R.string.profile_goal_state_checked, goal.accumulatedCheckCount)

                    val drawable = GradientDrawable()
                    drawable.cornerRadius = context.dimenPixelF(12)
                    drawable.setColor(stateColors[pickedIndexes[position]])
                    drawable.setStroke(1, getColorCompat(context, R.color.blackTransparent10))

                    it.background = drawable
                    it.setTextColor(getColorCompat(context, R.color.JTextMajor))
                }
            }

            // 背景图
            findViewById<RoundImageView>(ViewIds.iv_cover)
                .loadImage(goal.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W300_H300))

            // 目标名称
            findViewById<TextView>(ViewIds.tv_goal_name).also {
                it.text = goal.name
            }

            // 进行中人数
            findViewById<TextView>(ViewIds.tv_num_of_people_involved).run {
                typeface = FontManager.INSTANCE.dinMediumTypeFace
                text = formatCount(goal.memberAmount, "", true)
            }
            // The owner's own list shows the more icon. Anyone else's list shows the watch card,
            // whose text and color follow goalEncouraged.
            if (isSelfView) {
                findViewById<CardView>(ViewIds.cv_watch).setVisibleOrGone(false)
                findViewById<ImageView>(ViewIds.iv_more).setVisibleOrGone(true)
            } else {
                findViewById<CardView>(ViewIds.cv_watch).setVisibleOrGone(true)
                findViewById<ImageView>(ViewIds.iv_more).setVisibleOrGone(false)

                findViewById<TextView>(ViewIds.tv_watch).text = if (goal.goalEncouraged) {
                    context.getString(R.string.goal_watched)
                } else {
                    context.getString(R.string.goal_watch_num, goal.encouragedCount)
                }

                findViewById<CardView>(ViewIds.cv_watch)
                    .setCardBackgroundColor(
                        getColorCompat(findViewById<CardView>(ViewIds.cv_watch).context, 
                            if (goal.goalEncouraged) R.color.color_b1b1b1 else R.color.color_57d5b4
                        )
                    )
            }

            // Runs on every bind, not on a click, so the caller receives the row view, position
            // and goal each time the row is bound.
            clickAction.invoke(this, position, goal)
        }
    }

    override fun onViewAttachedToWindow(holder: GoalViewHolder) {
        if (reportPage == "home_page") {
            // A holder without a position reports -1, which getOrNull turns into a null itemList
            // instead of an exception.
            val id = goals.getOrNull(holder.adapterPosition)?.goalSeId
            ClickPingback.obtain().apply {
                actType = md5(this@GoalListAdapter.hashCode().toString())
                rpage = reportPage
                block2 = "my_flag_block"
                itemList = id?.toString()
            }.send()
        }
    }

    override fun getItemCount(): Int {
        val count = goals.size
        // 颜色背景不够，填充
        val range = backgroundColors.size
        // The generator is seeded with the color count, so a given array size always yields the
        // same color sequence.
        val random = Random(range)
        while (pickedIndexes.size < count) {
            val randomIndex = random.nextInt(0, range)
            // Keeps neighbouring rows from sharing a color. With 5 colors and a last index of 2, a
            // draw of 2 becomes 3. The first pick is always shifted by one because the list is
            // still empty, so a draw of 4 becomes 0.
            val pickedIndex = if (pickedIndexes.isNotEmpty() && randomIndex != pickedIndexes.last()) {
                randomIndex
            } else {
                (randomIndex + 1) % range
            }
            pickedIndexes.add(pickedIndex)
        }
        return count
    }
}
