/*
 * Saves the edited video's frame at time 0 and records its path on the edit model.
 */
package app.preview.edit

import app.preview.edit.thumb.ThumbnailHelper
import com.iqiyi.flag.media.preview.VideoPreviewActivity

class ThumbnailUpdater(private val activity: VideoPreviewActivity) {

    suspend fun updateThumbnail() {
        val thumbnailPath = ThumbnailHelper.extractThumbnail(
            activity,
            VideoPreviewActivity.getEditInfo(activity).path.orEmpty(),
            0L
        )
        // Skipped if no model exists; a failed extraction stores an empty path.
        VideoPreviewActivity.getEditModel(activity)?.thumbnailPath = thumbnailPath.orEmpty()
    }

}
