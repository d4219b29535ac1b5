package app.dailytask

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import unnamed.TaskItemClickHandler
import app.award.observer.Observer
import app.award.observer.ObserverRegistrar
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import app.pelvibex.FeedRepository
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Day
import com.iqiyi.flag.data.model.Task
import java.lang.ref.WeakReference

/**
 * The task cards of one day. The list scrolls without end: position n shows tasks[n % tasks.size].
 * Each holder registers itself with the registrar, so publish callbacks reach it by task id.
 */
class DailyTaskAdapter2(
    @JvmField val context: Context,
    @JvmField val tasks: List<Task>,
    @JvmField val day: Day?,
    @JvmField val viewController: DailyTaskViewController,
    private val viewHelperRef: WeakReference<ObserverRegistrar>
) : RecyclerView.Adapter<DailyTaskAdapter2.TaskViewHolder>() {

    // One item per task: the day's CircleIndicator2 draws a dot for each item of this adapter.
    override fun getItemCount(): Int = tasks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        TaskViewHolder(inflateLayoutDefault(parent, R.layout.item_daily_task, false), this)

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val index = position % tasks.size
        holder.bind(tasks[index], index)
    }

    class TaskViewHolder(itemView: View, @JvmField val adapter: DailyTaskAdapter2) :
        RecyclerView.ViewHolder(itemView), Observer {

        var taskId: Long? = null

        fun bind(task: Task, index: Int) {
            taskId = task.taskId
            itemView.tag = task.taskId
            adapter.viewHelperRef.get()?.register(WeakReference<Observer>(this))
            itemView.findViewById<TextView>(R.id.tv_task_description).text = task.description
            itemView.findViewById<TextView>(R.id.tv_task_award).text = "+${task.score}"
            itemView.findViewById<TextView>(R.id.tv_task_publish_state).setOnClickListener(TaskPunchClickListener(this, task))
            itemView.findViewById<ImageView>(R.id.iv_task_publish_cancel).setOnClickListener(CancelPublishClickListener(this, task))
            itemView.findViewById<ImageView>(R.id.iv_task_publish_retry).setOnClickListener(RetryPublishClickListener(task))
            // the feed posted for the task, the task's album, and collecting its award
            itemView.findViewById<ImageView>(R.id.iv_task_achievements).setOnClickListener(TaskItemClickHandler(0, this, task))
            itemView.setOnClickListener(TaskItemClickHandler(1, this, task))
            itemView.findViewById<TextView>(R.id.tv_task_award).setOnClickListener(TaskItemClickHandler(2, this, task))
            updateParticipants(adapter.tasks, index)
            CheckStateRefresher(this, index).refresh()
            bindPublishState(task, FeedRepository.publishQueue.find { it.taskId == task.taskId })
        }

        /**
         * A null entity hides the upload row; otherwise it shows the progress, and retry only for
         * a failed upload.
         */
        fun bindPublishState(task: Task, entity: PublishEntity?) {
            if (task.taskId != taskId) return
            val publishing = entity != null
            itemView.findViewById<ProgressBar>(R.id.pb_task_publish_progress).setVisibleOrGone(publishing)
            itemView.findViewById<ImageView>(R.id.iv_task_publish_cancel).setVisibleOrGone(publishing)
            itemView.findViewById<ImageView>(R.id.iv_task_publish_retry)
                .setVisibleOrGone(entity?.state == PublishEntity.STATE_PUBLISH_FAIL)
            itemView.findViewById<TextView>(R.id.tv_task_publish_state).setVisibleOrGone(!publishing)
            if (entity != null) updateProgress(entity.progress)
        }

        /** The entity is shown while it is still queued, and cleared once it has left the queue. */
        fun onPublishEntityChanged(entity: PublishEntity) {
            val task = adapter.tasks.find { it.taskId == entity.taskId } ?: return
            bindPublishState(task, entity.takeIf { FeedRepository.publishQueue.contains(it) })
        }

        fun onPublishListChanged(list: List<PublishEntity>) {
            val task = adapter.tasks.find { it.taskId == taskId } ?: return
            bindPublishState(task, list.find { it.taskId == taskId })
        }
    }
}

/**
 * A check state (1 checked in, 2 its award collected; null never checked) marks the task as done: the achievement
 * mark shows. As in the album, the punch entry is enabled only for a task never checked whose task state is 0 (open
 * today; a past day's task is closed).
 */
internal fun updateAwardStateFor(holder: DailyTaskAdapter2.TaskViewHolder, checkState: Int?, itemView: View) {
    val checked = checkState != null
    itemView.findViewById<ImageView>(R.id.iv_task_achievements).setVisibleOrGone(checked)
    itemView.findViewById<TextView>(R.id.tv_task_publish_state).isEnabled =
        !checked && holder.adapter.tasks.find { it.taskId == holder.taskId }?.taskState == 0
}
