package app.flag.goal

import android.graphics.Bitmap
import kotlinx.coroutines.Deferred
import share.callback.ImageCallback

internal class ShareImageSaver(
    private val callback2: ImageCallback?,
    private val imageKey2: String,
    private val bitmapDeferred: Deferred<Bitmap?>) {

    suspend fun save() {
        // Without a callback the bitmap is never awaited. A null bitmap is still passed on.
        if (callback2 == null) return
        val result = bitmapDeferred.await()
        callback2.onImageLoaded(imageKey2, result)
    }
}
