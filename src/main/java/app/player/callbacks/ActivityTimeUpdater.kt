/*
 * Writes a playback position to the activity's time label and, when a feed is loaded, moves the
 * seek bar to the matching fraction of its max.
 */
package app.player.callbacks

import android.widget.SeekBar
import android.widget.TextView
import app.device.util2.AppLog
import app.flag.animation.TimeFormatUtilsKt
import com.iqiyi.flag.R
import com.iqiyi.flag.player.SimplePlayerActivity
import kotlinx.coroutines.CoroutineScope

class ActivityTimeUpdater(private val activity: SimplePlayerActivity, private val time: Long) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.findViewById<TextView>(R.id.tv_video_time).text = TimeFormatUtilsKt.formatVideoTime(time)
        // Progress is time / duration scaled to the bar's max, e.g. 30000 of 60000 with max 100
        // gives 50.
        activity.feed?.let { feed ->
            activity.findViewById<SeekBar>(R.id.sb_player).progress =
                (time.toFloat() / feed.duration * (activity.findViewById<SeekBar>(R.id.sb_player).max)).toInt()
        }
        AppLog.debug(scope.javaClass, "update time: $time")
    }
}
