/*
 * Decodes a QR code from the image file at path and always hands the resulting text to the
 * activity's joinGoalFromUrl. The file is read for bounds first, to pick a sample size that
 * shrinks large images. The pixels then go to ZXing, using a hybrid binarizer with a UTF-8 hint
 * and falling back to a global histogram binarizer. Any failure leaves the text null.
 */
package app.scan.task

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.iqiyi.flag.home.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.qrDecodeJob(context: ScanActivity, path: String) {
    val hints: MutableMap<DecodeHintType, Any> = HashMap()
    hints[DecodeHintType.CHARACTER_SET] = "utf-8"
    var data: String? = null
    try {
        val qrCodeReader = QRCodeReader()
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and loads no
        // pixels.
        BitmapFactory.decodeFile(path, options)
        // downscale large images before decoding
        val sampleSize: Int = if (options.outWidth > options.outHeight && options.outWidth > 800f) {
            (options.outWidth.toFloat() / 800f).toInt()
        } else if (options.outWidth <= options.outHeight && options.outHeight > 480f) {
            (options.outHeight.toFloat() / 480f).toInt()
        } else {
            1
        }
        // Example: a 2000×1000 image gives 2000/800 = 2.5, truncated to 2. Square images are
        // scaled by their height.
        options.inSampleSize = if (sampleSize > 0) sampleSize else 1
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(path, options)
        val width = bitmap.width
        val height = bitmap.height
        // Holds one ARGB int per pixel, read row by row with the bitmap width as stride.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source: LuminanceSource = RGBLuminanceSource(width, height, pixels)
        var binaryBitmap: BinaryBitmap = BinaryBitmap(HybridBinarizer(source))
        var realResult: Result? = null
        try {
            realResult = qrCodeReader.decode(binaryBitmap, hints)
        } catch (e: Exception) {
            // retry with the global histogram binarizer and without hints
            binaryBitmap = BinaryBitmap(GlobalHistogramBinarizer(source))
            try {
                // A NotFoundException here is swallowed, leaving realResult null, while other
                // exceptions reach the outer catch.
                realResult = qrCodeReader.decode(binaryBitmap)
            } catch (e1: NotFoundException) {
            }
        } finally {
            // Resets the reader whichever decode path ran or threw.
            qrCodeReader.reset()
        }
        // If both attempts fail, realResult is null and !! throws, which the outer catch takes, so
        // data stays null.
        data = realResult!!.text
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Always called; a failed decode passes an empty link, which ends in the failure hint.
    context.joinGoalFromUrl(data ?: "")
}
