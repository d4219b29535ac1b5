/*
 * Returns an image file's width and height by decoding bounds only, without allocating pixels; a
 * file that cannot be decoded yields -1 for both.
 */
package app.device.util

import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope

/**
 * 获取图片尺寸
 *
 * @param path 图片路径
 * @return 图片的宽高信息
 */
class ImageSizeLoader(private val scope: CoroutineScope, private val path: String) {
    fun load(): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val w = options.outWidth
        val h = options.outHeight
        return Pair(w, h)
    }
}
