/*
 * Produces thumbnails from a player or from a video file. generateThumbnails divides the
 * controller's duration into itemCount steps starting at extraStartTime and clamps each timestamp.
 * It then asynchronously has the controller export each frame to a FrameThumbnailCallback for the
 * given target. extractThumbnail decodes one frame of a file with MediaMetadataRetriever on a
 * background task, saves it, and returns the saved path, or null on failure.
 */
package app.preview.edit.thumb

import android.content.Context
import android.media.MediaMetadataRetriever
import app.device.util.ImageSaver
import app.device.util2.AppLog
import app.editor.PlayerControl
import app.passport.helper.launchAsync
import app.preview.edit.NoopCutCallback
import app.ui.job.dipToPx

object ThumbnailHelper {
    val defaultWidth = dipToPx(24)

    fun generateThumbnails(
        controller: PlayerControl,
        context: Context,
        itemCount: Int,
        width: Int = 0,
        height: Int = 0,
        listener: ThumbnailTarget,
        extraStartTime : Long = 0L,
        trimMatStartTime: Long = 0L
    ) {
        val totalDuration = controller.getDuration()
        // A zero or negative duration leaves nothing to sample, so no frames are requested.
        if (totalDuration <= 0) {
            AppLog.debug(
                ThumbnailHelper::class.java,
                "current playerController has no material added."
            )
            return
        }
        val originItemCount = itemCount.toLong()
        // E.g. a duration of 10000 over 10 items gives a step of 1000.
        val durationOfOneFrame = totalDuration / originItemCount
        var requestW: Int
        var requestH: Int
        // If either dimension is zero, the default width is used with a 720:1280 portrait height;
        // e.g. a width of 72 px gives a height of 128 px.
        if (width * height == 0) {
            requestW = defaultWidth
            requestH = requestW * 1280 / 720
        } else {
            requestW = width
            requestH = height
        }
        val exportTimeStamps: MutableList<Long> = ArrayList()
        var timestamp = extraStartTime
        var i = 0
        while (i < originItemCount) {
            // Clamp the export time to at least 100 and at most start + duration - 200
            var exportTime = if (timestamp < 100) 100L else timestamp
            // E.g. with start 0 and duration 1000, a timestamp of 0 becomes 100 and one of 900
            // becomes 800.
            if (exportTime > extraStartTime + totalDuration - 200) {
                exportTime = extraStartTime + totalDuration - 200
            }
            exportTimeStamps.add(exportTime)
            timestamp = timestamp + durationOfOneFrame
            i++
        }

        launchAsync {
            exportTimeStamps.forEach { exportT ->
                controller.exportFrames(exportT.toInt(), true, FrameThumbnailCallback(requestW, requestH, listener, exportTimeStamps))
            }
        }
        listener as NoopCutCallback
    }



    suspend fun extractThumbnail(context: Context, videoPath: String, timePointMs: Long): String? {
        try {
            return launchAsync {
                val retriever = MediaMetadataRetriever()
                val bitmap = try {
                    retriever.setDataSource(videoPath)

                    // 获取指定帧时间的缩略图
                    retriever.getFrameAtTime(
                        timePointMs * 1000
                    )
                } finally {
                    retriever.release()
                }
                ImageSaver.INSTANCE.saveBitmap(context, bitmap)
            }.await()
        } catch (ex: Throwable) {
            // Errors from decoding, saving or the async task are logged, and the method then
            // returns null.
            AppLog.warn(ThumbnailHelper::class.java, "runSafe", ex)
        }
        return null
    }
}
