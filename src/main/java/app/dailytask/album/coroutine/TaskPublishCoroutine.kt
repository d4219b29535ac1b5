/*
 * Hands the task and its publish entity to the activity so that it refreshes its publish view.
 */
package app.dailytask.album.coroutine

import com.iqiyi.flag.dailytask.album.TaskAlbumActivity
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Task

class TaskPublishCoroutine(private val task: Task, private val activity: TaskAlbumActivity, private val entity: PublishEntity) {
    suspend operator fun invoke() {
        activity.updatePublishView(task, entity)
    }
}
