/*
 * Copies a publish entity's progress onto the publish progress bar cached by the activity.
 */
package app.dailytask.album.coroutine

import android.widget.ProgressBar
import app.eventbus.ViewIds
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity
import com.iqiyi.flag.data.local.db.entities.PublishEntity

class PublishProgressCoroutine(private val activity: TaskAlbumActivity, private val entity: PublishEntity) {
    suspend operator fun invoke() {
        (activity.getCachedView(ViewIds.pb_task_publish_progress) as ProgressBar).apply {
            // Clamped to 0..100, so 130 shows as 100 and -5 shows as 0.
            progress = entity.progress.coerceIn(0, 100)
        }
    }
}
