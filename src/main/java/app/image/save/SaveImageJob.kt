/*
 * Decodes a base64 data URL into a bitmap and writes it to the DCIM folder, re-encoded in a format
 * chosen from its MIME type. It then registers the file with the media library. Progress goes to
 * `bridge.resultLiveData`: loading first, then either success or error. Each state is posted
 * through the UI context, while decoding and file I/O run on the caller's coroutine thread. On
 * failure the partly written file is deleted, and the stream and bitmap are always released in
 * `finally`.
 */
package app.image.save

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.webkit.MimeTypeMap
import flag.app.AppContext
import app.passport.helper.getUiContext
import app.device.util2.MediaUtils
import app.device.util2.RomDetector
import app.device.util2.runSafe
import app.log3.async
import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Decodes a base64 data URL image, stores it in the DCIM folder and reports the state to [bridge].
 */
class SaveImageJob(private val bridge: FlagBridge, private val dataUrl: String) {
    /**
     * Blocks while decoding and writing, so it is meant to be called from a background coroutine,
     * as FlagBridge.saveBase64Image does.
     */
    fun run(scope: CoroutineScope) {
        var bmp: Bitmap? = null
        var out: FileOutputStream? = null
        var imagePath: String? = null
        scope.async(getUiContext()) {
            bridge.resultLiveData.value = Resource.loading()
        }
        var imgExtension: String?
        try {
            // For "data:image/png;base64,AAA", imgType is "image/png", the extension is "png" and
            // the payload is "AAA". If ";base64," is absent, start is -1 and substring throws,
            // which lands in the catch branch.
            val start = dataUrl.indexOf(";base64,")
            val imgType = dataUrl.substring(5, start)
            imgExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(imgType)
            val imgString = dataUrl.substring(start + 8)
            val dcimDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM)
            // On Flyme ROMs the file goes directly into DCIM; on every other ROM it goes into
            // DCIM/Camera.
            val dir = dcimDir.absolutePath +
                    (if (RomDetector.instance.isFlyme) "" else File.separator + "Camera")
            val path = File(dir)
            if (!path.exists()) {
                path.mkdirs()
            }
            imagePath = path.absolutePath + File.separator + bridge.videoNameFormat.format(Date()) +
                    "." + imgExtension
            val byteArray = Base64.decode(imgString, Base64.DEFAULT)
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

            // BitmapFactory returns null for undecodable bytes. The early return still runs the
            // finally block, and no file has been created yet.
            if (bmp == null || bmp.isRecycled) {
                scope.async(getUiContext()) { bridge.resultLiveData.value = Resource.error() }
                return
            }
            out = FileOutputStream(imagePath)
            // Any extension other than png or webp, including a null one, is encoded as JPEG.
            val format = when (imgExtension) {
                "png" -> Bitmap.CompressFormat.PNG
                "webp" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            bmp.compress(format, 100, out)
            out.flush()
            // Makes the saved image visible to gallery apps. Success is reported only after this
            // call returns.
            MediaUtils.insertImage(AppContext.instance, imagePath)
            scope.async(getUiContext()) { bridge.resultLiveData.value = Resource.success(Unit) }
        } catch (e: Exception) {
            // remove the partially written file
            scope.runSafe {
                // imagePath is null when the failure happened before the path was built, so there
                // is nothing to delete.
                if (!TextUtils.isEmpty(imagePath)) {
                    val file = File(imagePath!!)
                    if (file.exists()) {
                        if (file.isFile) {
                            file.delete()
                        } else if (file.isDirectory) {
                            file.deleteRecursively()
                        }
                    }
                }
            }
            scope.async(getUiContext()) { bridge.resultLiveData.value = Resource.error() }
        } finally {
            // These calls run on every exit path, including the early return. Each is wrapped
            // separately, so a failed close still lets the bitmap be recycled.
            scope.runSafe { out?.close() }
            scope.runSafe { bmp?.recycle() }
        }
    }

}
