/*
 * Binds a vertical list of days from viewController.tasks, where each row holds a horizontal,
 * snapping list of that day's tasks. That inner list gets a new DailyTaskAdapter2 and an
 * InfiniteTasksLayoutManager sized by the task count, plus a circle indicator. Binding one of the
 * last two days asks the controller to load more. Recycling removes the inner list's adapter,
 * layout manager, fling listener and scroll listeners, so the next bind attaches fresh ones.
 */
package app.dailytask

import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.SnapHelper
import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.award.observer.ObserverRegistrar
import app.common.util.*
import app.device.util.FontManager
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisible
import com.iqiyi.flag.R
import com.iqiyi.flag.dailytask.InfiniteTasksLayoutManager
import me.relex.circleindicator.CircleIndicator2
import java.lang.ref.WeakReference

internal class DailyTaskAdapter(
    private val context: Context,
    private val viewController: DailyTaskViewController,
    private val viewHelperRef: WeakReference<ObserverRegistrar>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Day names are looked up by zero-based index in formatDayOfWeek.
     */
    private val dayOfWeek by lazy(DayOfWeekNamesProvider.instance)

    /**
     * weekDay is read as one-based, so 3 reads index 2; a null day reads index 0.
     */
    private fun formatDayOfWeek(day: Int?): String {
        return dayOfWeek[day?.let {
            return@let it - 1
        } ?: 0]
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DayViewHolder.
        holder as DayViewHolder
        val itemTask = viewController.tasks[position]
        // This is zero when tasks is null, and it sizes both the layout manager and the start
        // position.
        var taskCount = itemTask.tasks?.size ?: 0

        holder.tasksAdapter = DailyTaskAdapter2(context,
            itemTask.tasks ?: emptyList(),
            itemTask.day,
            viewController,
            holder.viewHelperRef
        )

        with(holder.itemView) {
            findViewById<RecyclerView>(R.id.rv_tasks_per_day).adapter = holder.tasksAdapter
            findViewById<RecyclerView>(R.id.rv_tasks_per_day).layoutManager =
                InfiniteTasksLayoutManager(context, RecyclerView.HORIZONTAL, false, taskCount)

            // A snap helper is attached only when the list has no fling listener, since attaching
            // over an existing one throws. clear() resets that listener on recycle.
            val snapHelper: SnapHelper = PagerSnapHelper()
            if (findViewById<RecyclerView>(R.id.rv_tasks_per_day).onFlingListener == null) {
                snapHelper.attachToRecyclerView(findViewById(R.id.rv_tasks_per_day))
            }
            // Each bind adds another listener; clear() removes them all when the row is recycled.
            findViewById<RecyclerView>(R.id.rv_tasks_per_day).addOnScrollListener(TaskDetailClickHandler(itemTask))
            findViewById<CircleIndicator2>(R.id.indicators).attachToRecyclerView(findViewById(R.id.rv_tasks_per_day),snapHelper)
            // The dots show only with two or more tasks; null tasks hide them.
            findViewById<CircleIndicator2>(R.id.indicators).setVisible(itemTask.tasks?.let {
                return@let it.size > 1
            } ?: false)

            // Start far from position 0 so the infinite list can be scrolled both ways
            findViewById<RecyclerView>(R.id.rv_tasks_per_day).scrollToPosition(taskCount * 10000000)

            // Missing fields fall back to year 2020, month 1 and day 1.
            itemTask.day?.let {
                findViewById<TextView>(R.id.tv_day_and_year_month).text = context.getString(R.string.task_top_day_format,
                    formatDayOfWeek(it.weekDay),
                    it.year ?: 2020,
                    it.month ?: 1
                )
                findViewById<TextView>(R.id.tv_date).text = "${it.day ?: 1}"
                findViewById<TextView>(R.id.tv_date).typeface = FontManager.INSTANCE.gothamBoldFace
                // The solar term is appended after a space when present, so a null lunarDay with a
                // solar term gives " " plus the term.
                findViewById<TextView>(R.id.tv_lunar_date).text = ""+ (it.lunarDay ?: "") +
                        if (!it.solarTerm.isNullOrEmpty()) " " + it.solarTerm else ""
            }
        }

        // Load more days when one of the last two is bound
        if (position >= viewController.tasks.size - 2) viewController.run { if (autoRefresh && !refreshing) loadTasks() }
    }

    /**
     * This undoes everything onBindViewHolder attaches to the inner list, so the next bind starts
     * from an empty list.
     */
    private fun RecyclerView.clear() {
        adapter = null
        layoutManager = null
        onFlingListener = null
        clearOnScrollListeners()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<RecyclerView>(R.id.rv_tasks_per_day).clear()
    }

    override fun getItemCount(): Int {
        return viewController.tasks.size
    }

    /**
     * The layout is inflated unattached, and the holder keeps viewHelperRef for the inner adapters
     * built in onBindViewHolder.
     */
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DayViewHolder(
            inflateLayoutDefault(
                container,
                R.layout.item_daily_task_day,
                false
            ),
            viewHelperRef
        )
    }

    inner class DayViewHolder(itemView: View, val viewHelperRef: WeakReference<ObserverRegistrar>) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * This is replaced with a new adapter on every bind.
         */
        var tasksAdapter: DailyTaskAdapter2? = null
    }
}
