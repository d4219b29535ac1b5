/*
 * Pushes the feeds around a player position to ProgramsManager under cacheKey, skipping empty
 * results.
 */
package app.bulletin.detail

import app.player.coroutines.ProgramsManager
import com.iqiyi.flag.data.model.PlayerPosition

suspend fun BaseXInteractionViewController.submitPosition(position: PlayerPosition) {
    val videos = getFeedsAround(position)
    val videoModels = videos.ifEmpty { null }
    videoModels?.run {
        ProgramsManager.pushFrontVideos(cacheKey, this)
    }
}
