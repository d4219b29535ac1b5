package app.feed.publish

import oven.client.OvenUploader
import kotlin.coroutines.Continuation

internal fun sendFlagJob(continuation: Continuation<Any?>, feedId: String, callback: (Long, String?) -> Unit) {
    // One listener carries both the continuation and the callback for the upload.
    val listener = ImageUploadCallback(continuation, callback)
    OvenUploader.instance.uploadVideo("flag", feedId, listener)
}
