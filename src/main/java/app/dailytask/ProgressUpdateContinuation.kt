/*
 * Sets the publish progress bar on a task row.
 */
package app.dailytask

import android.widget.ProgressBar
import com.iqiyi.flag.R

internal fun DailyTaskAdapter2.TaskViewHolder.updateProgress(progress: Int) {
    // Values are clamped, so 130 shows 100.
    itemView.findViewById<ProgressBar>(R.id.pb_task_publish_progress).progress = progress.coerceIn(0, 100)
}
