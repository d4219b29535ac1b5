/*
 * Passes the player's reported video dimensions to the holder so its playback surface is resized.
 */
package e.k.f.B.feed

import app.player.coroutines.PlayerVideoInfo

internal fun DanmakuViewHolder.ApplyVideoSizeJob(dimension: PlayerVideoInfo) {
    resizeSurface(dimension)
}
