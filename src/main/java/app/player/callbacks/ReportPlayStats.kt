/*
 * Pushes the seek bar to its end, then calls createStats with zero, "6" and the user and feed ids
 * as nullable strings.
 */
package app.player.callbacks

import com.iqiyi.flag.player.PlayerView

class ReportPlayStats(private val playerView: PlayerView) {
    fun reportPlayStats() {
        playerView.seekBar?.progress = playerView.seekBar?.max ?: 100
        playerView.createStats(0L, "6",
            playerView.playStats?.userId?.toString(), playerView.playStats?.feedId?.toString())
    }
}
