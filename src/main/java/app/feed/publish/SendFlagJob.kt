/*
 * Starts an upload of the file under the "flag" type, with one listener built from the caller's
 * continuation and progress callback.
 */
package app.feed.publish

import app.upload3.UploadResult
import oven.client.OvenUploader
import kotlin.coroutines.Continuation

internal fun sendFlagJob(continuation: Continuation<Pair<Boolean, UploadResult?>>, filePath: String, callback: (Long, Long) -> Unit) {
    val listener = ImageUploadCallback(continuation, callback)
    OvenUploader.INSTANCE.uploadVideo("flag", filePath, listener)
}
