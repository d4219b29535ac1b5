/*
 * Shows the task's check count as text in the participant count view, which is fetched from the
 * activity's view cache and cast to TextView.
 */
package app.dailytask.album.coroutine

import android.widget.TextView
import app.eventbus.ViewIds
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Task

class ParticipantCountCoroutine(private val task: Task, private val activity: TaskAlbumActivity, private val feed: Feed) {
    suspend operator fun invoke() {
        (activity.getCachedView(ViewIds.tv_participant_count) as TextView).text = task.checkCount.toString()
    }
}
