/*
 * Uploads a multi-image post's local images one at a time, waiting for each upload before starting
 * the next. Each success fills that image's slot in the current param's feed-data list with its
 * file id, URL and measured size. The first failure reports the feed as failed and stops. After
 * the last image, the post is published.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.upload3.UploadResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.device.util.ImageSizeLoader
import app.device.util2.AppLog
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.model.PublishFeedData
import com.iqiyi.flag.data.model.PublishImageInfo
import kotlin.jvm.internal.Ref

internal suspend fun uploadImagesJob(localImages: List<String>, progressMapRef: Ref.ObjectRef<MutableList<Int>>, feedId: Long) {
    for ((index, image) in localImages.withIndex()) {
        // Each image gets its own progress updater, keyed by its index into the shared progress
        // list.
        val result = suspendCoroutineUninterceptedOrReturn<Pair<Boolean, UploadResult?>> { PublishManager.INSTANCE.sendFlag(image, ProgressListUpdater(index, progressMapRef) as (Long, Long) -> Unit, it) }
        if (!result.first) {
            PublishManager.INSTANCE.onPublishFail(feedId)
            // Images after a failed one are never uploaded.
            return
        } else if (result.second != null) {
            PublishManager.currentParam?.let { param ->
                val size = launchAsync { ImageSizeLoader(this, image).load() }.await()

                // The feed data of a multi-image post is a list with one entry per local image.
                @Suppress("UNCHECKED_CAST")
                val datas = param.feedData as ArrayList<PublishFeedData?>?
                if (datas != null) {
                    val uploadResult = result.second!!
                    val entity = PublishImageInfo(uploadResult.fileId,
                            uploadResult.fileUrl,
                            size.first, size.second)
                    // Writing by index keeps entries in the order of localImages, so the list must
                    // already have a slot for every index.
                    datas.set(index, PublishFeedData(entity))
                }
            }
        }
    }

    AppLog.info(PublishManager::class.java, "upload images all success. start to publish.")

    // This is also reached when a success carried no result or the list was null, so those slots
    // stay unfilled.
    PublishManager.INSTANCE.startPublish(feedId, PublishManager.currentParam!!)
}
