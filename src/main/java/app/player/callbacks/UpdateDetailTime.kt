/*
 * Shows a playback position on the detail player view: it sets the time label and, once a feed is
 * known, scales the seek bar and rewrites the label as minutes and seconds.
 */
package app.player.callbacks

import app.device.util2.AppLog
import app.ui.job.FormatUtilsKt
import com.iqiyi.flag.player.DetailPlayerView
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale

class UpdateDetailTime(private val playerView: DetailPlayerView, private val time: Long) {
    suspend fun invoke(scope: CoroutineScope) {
        playerView.videoTimeView?.let {
            it.text = FormatUtilsKt.formatDuration(time)
        }
        playerView.feed?.let { feed ->
            val duration = feed.duration
            val max = playerView.seekBar?.max ?: 100
            playerView.seekBar?.let {
                it.progress = (time.toFloat() / duration * max).toInt()
            }
            // This mm:ss text replaces the formatDuration text set above whenever a feed is
            // present.
            val format = SimpleDateFormat("mm:ss", Locale.CHINA)
            playerView.videoTimeView?.let {
                it.text = format.format(time)
            }
        }
        AppLog.debug(scope.javaClass, "update time: $time")
    }
}
