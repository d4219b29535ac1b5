/*
 * Renders a first publish through bindPublishState for the task and entity.
 */
package app.dailytask

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Task

internal fun DailyTaskAdapter2.TaskViewHolder.publishTask(task: Task, entity: PublishEntity) {
    bindPublishState(task, entity)
}
