/*
 * A retry renders through the same bindPublishState call as a first publish.
 */
package app.dailytask

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Task

internal fun DailyTaskAdapter2.TaskViewHolder.retryPublishTask(task: Task, entity: PublishEntity) {
    bindPublishState(task, entity)
}
