package app.player.callbacks

import com.iqiyi.flag.player.PlayerView
import app.common.util.pingbackPlay

class ReportPlayStats(private val playerView: PlayerView) {
    fun reportPlayStats() {
        // Moves the seek bar to its end; skipped when there is no seek bar.
        playerView.seekBar?.progress = playerView.seekBar?.max ?: 100
        playerView.pingbackPlay(0L, "6",
            playerView.playStats?.seq?.toString(),playerView.playStats?.userId?.toString())
    }
}
