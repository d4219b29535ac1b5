/*
 * Builds the feed data for a single-cover post once its upload has finished, then hands the post
 * to the publish manager.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.device.util.ImageSizeLoader
import app.passport.helper.launchAsync
import app.upload3.UploadResult
import com.iqiyi.flag.data.model.FeedPublishParam
import com.iqiyi.flag.data.model.PublishFeedData
import com.iqiyi.flag.data.model.PublishImageInfo

internal suspend fun attachFeedData(param: FeedPublishParam,
                                    localCoverPath: String,
                                    feedId: Long,
                                    result: Pair<Boolean, UploadResult?>) {

    // Reads the local cover's size and waits for it; the returned pair's two values go into the
    // image info after the file id and URL.
    val size = launchAsync { ImageSizeLoader(this, localCoverPath).load() }.await()
    // Requires a non-null upload result, which publishFeedJob checks before launching this.
    val uploadResult = result.second!!
    val entity = PublishImageInfo(uploadResult.fileId,
            uploadResult.fileUrl, size.first, size.second)
    param.feedData = PublishFeedData(entity)
    // Publishing starts only after feedData is set, and it needs the manager's current param to
    // still be non-null.
    PublishManager.INSTANCE.startPublish(feedId, PublishManager.currentParam!!)
}
