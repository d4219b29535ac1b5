/*
 * Waits for a bitmap job and passes its result, possibly null, to the callback under the key,
 * skipping everything without a callback.
 */
package app.flag.goal

import android.graphics.Bitmap
import kotlinx.coroutines.Deferred
import share.callback.ImageCallback

internal class ShareImageSaver(
    private val callback: ImageCallback?,
    private val imageKey: String,
    private val bitmapDeferred: Deferred<Bitmap?>) {

    suspend fun save() {
        if (callback == null) return
        val result = bitmapDeferred.await()
        callback.onImageLoaded(imageKey, result)
    }
}
