/*
 * Replaces the feed view model's publish entities with those given entities that belong to its
 * goal, ordered by PublishIdDescComparator. It then fills in missing cover sizes for media type 2
 * entries by measuring their thumbnail files. Finally it posts -1 on changedIndex.
 */
package app.goal.info

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import app.device.util.ImageSizeLoader
import java.io.File

internal class UpdatePublishCoversCoroutine(
    private val feedViewModel: FeedPublishViewModel,
    private val publishEntities: MutableList<PublishEntity>
) {

    suspend operator fun invoke() {
        // Refill with the sorted entities of the current goal
        synchronized(FeedPublishViewModel::class.java) {
            feedViewModel.publishEntities.clear()
            feedViewModel.publishEntities.addAll(
                publishEntities
                    .sortedWith(PublishIdDescComparator())
                    .filter {
                        it.goalId == feedViewModel.goal.goalId
                    }
            )
        }
        for (entity in feedViewModel.publishEntities) {
            // Media type 2 takes its cover size from the thumbnail file
            if (entity.mediaType == 2) {
                // Only entries whose width or height is still 1 are measured; the entry is skipped
                // when both differ from 1.
                if (entity.coverWidth != 1 && entity.coverHeight != 1) continue
                val coverPath = entity.thumbnail
                if (coverPath.isNullOrEmpty()) continue
                val file = File(coverPath)
                if (!file.exists() || !file.isFile) continue
                // The size is loaded in a separate async job and awaited, so this coroutine
                // suspends once per measured image.
                val size =
                    app.passport.helper.launchAsync { ImageSizeLoader(this, coverPath).load() }.await()
                // The first value of the pair becomes the width and the second the height, each
                // cut to an Int.
                entity.coverWidth = size.first.toInt()
                entity.coverHeight = size.second.toInt()
            }
        }
        feedViewModel.changedIndex.postValue(-1)
    }
}
