package app.player.callbacks

import app.player.coroutines.PlayerVideoInfo
import com.iqiyi.flag.player.SimplePlayerActivity

fun PlayerProgressLoader.playerStartTask(videoInfo: PlayerVideoInfo) {
    // Forwards the video's surface size first, then starts the activity's progress timer.
    SimplePlayerActivity.forwardSurfaceSize(activity, videoInfo)
    SimplePlayerActivity.startProgressTimer(activity)
}
