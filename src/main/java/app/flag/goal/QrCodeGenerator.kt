/*
 * Waits for the owner's share URL job, then encodes the URL as a 400x400 QR code bitmap. It
 * returns null when the URL is absent or when encoding throws WriterException.
 */
package app.flag.goal

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QrCodeGenerator(
    private val owner: GoalShareHelper,
) {
    suspend operator fun invoke(): Bitmap? {
        // join returns once the job finishes, whether or not it succeeded, so shareUrl is only
        // read afterwards.
        owner.shareUrlDeferred.join()

        val shareUrl = owner.shareUrl
                ?: return null

        val hints: MutableMap<EncodeHintType, Any> = LinkedHashMap()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        // With a margin of 0 the code fills the whole bitmap, with no border around it.
        hints[EncodeHintType.MARGIN] = 0

        try {
            val writer = QRCodeWriter()
            val width = 400
            val bitMatrix = writer.encode(shareUrl, BarcodeFormat.QR_CODE, width, width, hints)
            // The pixels are stored row by row at y * width + x, e.g. x=3, y=2 maps to index 803.
            val pixels = IntArray(width * width)
            for (y in 0 until width) {
                val base = y * width
                for (x in 0 until width) {
                    // Set matrix cells and clear cells get the two different colour values.
                    pixels[base + x] = if (bitMatrix[x, y]) {
                        -16777216
                    } else {
                        -1
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width)

            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        return null
    }
}
