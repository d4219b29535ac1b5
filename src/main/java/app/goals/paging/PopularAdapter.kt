/*
 * Binds a list of popular goals to card views, giving each card a background colour, its name and
 * description, up to three cover images, a participant label and a row of up to three member
 * icons. getItemCount also extends backgroundIndexes so that every position has a colour pick
 * before onBindViewHolder reads it, and neighbouring picks never repeat when there are at least
 * two colours. Tapping a card's more button waits on LoginManager.loginSuspend and then passes the
 * view and goal to clickAction. Recycling a card sends a ClickPingback carrying that card's
 * goalId.
 */
package app.goals.paging

import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.pelvibex.LoginManager
import app.common.util.addItemDecorationOnce
import app.common.util.loadImage
import app.common.util.paticipantStyle
import app.common.util.scaleText
import app.eventbus.ViewIds
import app.flag.misc.ImageUrlUtil
import passport.helper.PassportUtils.md5
import app.pingback.ClickPingback
import app.ui.base.BindingAdapter
import app.ui.grid.decoration.NegativeLeftDecoration
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.onClick
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.model.PopularGoal
import com.iqiyi.flag.data.model.SimpleUser
import kotlin.random.Random

/**
 * 热门目标列表的适配器
 */

class PopularAdapter(
        val goals: List<PopularGoal>,
        val backgrounds: List<Int>,
        /**
         * 点击“更多”并登录后的回调
         */
        val clickAction: (view: View, PopularGoal: PopularGoal) -> Unit
) : RecyclerView.Adapter<PopularAdapter.GoalViewHolder>() {

    /**
     * Holds no fields of its own; onBindViewHolder looks up every child view through
     * itemView.findViewById on each bind.
     */
    inner class GoalViewHolder(view: View) : RecyclerView.ViewHolder(view)

    //getitemcount，返回长度
    //onCreateViewHolder，创建viewholder
    //onBindViewHolder，对viewholder进行绑定

    private val backgroundIndexes = ArrayList<Int>()

    /**
     * Returns goals.size, but first tops backgroundIndexes up to that size. Entries are only
     * appended, so colours already given to earlier positions stay fixed when the list grows, and
     * extra entries are ignored if it shrinks.
     */
    override fun getItemCount(): Int {
        val gSize = goals.size
        val bgSize = backgrounds.size
        /**
         * The seed is the number of colours, so the same backgrounds list gives the same colour
         * sequence on every run. backgrounds must be non-empty, because nextInt(0, 0) throws
         * IllegalArgumentException.
         */
        val random = Random(bgSize.toLong())

        //为每个目标分配背景色，相邻两项不重复
        while (backgroundIndexes.size < gSize) {
            val index = random.nextInt(0, backgrounds.size)

            // The first entry always takes the else branch because the list is empty. Example with
            // 3 colours and draws 2, 2, 0: the first draw gives (2+1)%3 = 0, the second gives 2
            // because it differs from 0, and the third gives 0 because it differs from 2.
            if (backgroundIndexes.isNotEmpty() && index != backgroundIndexes.last()) {
                backgroundIndexes.add(index)
            } else {
                // Shifting by one modulo the size keeps neighbours different whenever there are at
                // least two colours; with a single colour every entry is 0.
                backgroundIndexes.add((index + 1) % backgrounds.size)
            }
        }

        return gSize
    }

    /**
     * Reads backgroundIndexes[position], so it depends on getItemCount having already filled that
     * list up to goals.size.
     */
    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {

        val goal = goals[position]

        val itemView = holder.itemView

        //设置背景色
        itemView.findViewById<CardView>(ViewIds.cv_goal_item).setCardBackgroundColor(backgrounds[backgroundIndexes[position]])

        itemView.findViewById<TextView>(ViewIds.item_recommend_goal_name).text = goal.name

        itemView.findViewById<TextView>(ViewIds.item_recommend_goal_description).text = goal.description

        /* 封面 */

        itemView.findViewById<RoundImageView>(ViewIds.item_recommend_goal_cover_1).loadImage(
                goal.feedInfo?.getOrNull(0)?.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W300_H300)
        )
        // Each cover slot reads feedInfo at a fixed index with getOrNull, so a null feedInfo or
        // one with fewer than three entries passes null to loadImage for the missing slots.
        itemView.findViewById<RoundImageView>(ViewIds.item_recommend_goal_cover_2).loadImage(
                goal.feedInfo?.getOrNull(1)?.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W300_H300)
        )
        itemView.findViewById<RoundImageView>(ViewIds.item_recommend_goal_cover_3).loadImage(
                goal.feedInfo?.getOrNull(2)?.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W300_H300)
        )

        /* 参与 */

        itemView.findViewById<TextView>(ViewIds.item_recommend_goal_participate).text = itemView.context.run {
            getString(R.string.home_recommend_participant).paticipantStyle(
                    goal.memberAmount,
                    false
            )
        }

        /* 参与的人icon */
        itemView.findViewById<RecyclerView>(ViewIds.rv_recommend_positive_icons).apply {

            // A new BindingAdapter is set on every bind. It shows at most the first three members,
            // or an empty row when members is null.
            adapter = BindingAdapter<SimpleUser>(
                    layoutId = R.layout.item_recommend_user_icon,
                    items = goal.members?.take(3) ?: ArrayList(),
                    onItemBind = { view, user, position -> UserIconBinder.instance.invoke(view, user, position) }
            )

            setChildDrawingOrderCallback(ChildDrawingOrder.instance)

            // The horizontal layout manager is also replaced each time the card is bound.
            val layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            setLayoutManager(layoutManager)

            addItemDecorationOnce(NegativeLeftDecoration(resources.getDimensionPixelSize(R.dimen.px18)))
        }

        /* 更多操作 */
        itemView.findViewById<ImageView>(ViewIds.item_recommend_goal_more).onClick {

            // clickAction runs only after loginSuspend returns, and it!! asserts that the clicked
            // view is non-null.
            LoginManager.loginSuspend(itemView.context)

            clickAction(it!!, goal)
        }

        // The whole card gets a GoalClickListener built from this holder and goal, which replaces
        // the previous listener when the holder is bound again.
        holder.itemView.setOnClickListener(GoalClickListener(holder,goal))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        val itemView = inflateLayoutDefault(parent, R.layout.item_recommend_goal)
        return GoalViewHolder(itemView)
    }

    /**
     * Sends a pingback for the goal that the recycled holder showed. When adapterPosition is
     * outside goals, for example a negative no-position value, getOrNull yields null and itemList
     * is sent as null.
     */
    override fun onViewRecycled(holder: GoalViewHolder) {
        val goalId = goals.getOrNull(holder.adapterPosition)?.goalId
        ClickPingback.obtain().apply {
            //Adapter中的hashcode
            actType = md5(this@PopularAdapter.hashCode().toString())
            rpage = "home_page"
            block2 = "hot_flag_block"
            itemList = goalId?.toString()
        }.send()
    }

}
