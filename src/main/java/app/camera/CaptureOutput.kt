package app.camera

import android.arch.lifecycle.MutableLiveData
import android.os.Environment
import app.bus.BusObject
import app.common.util.getCacheDirectory
import app.common.util.getExternalCacheMovieDir
import flag.app.AppContext
import java.io.File

/**
 * The camera screen's output: whether it shoots images or videos, the files the next picture or
 * video goes to, and the events that tell the screen a capture has finished.
 */
class CaptureOutput : BusObject() {
    enum class OutputType { OUTPUT_IMAGE, OUTPUT_VIDEO }

    var outputType = OutputType.OUTPUT_VIDEO
    var videoFile: File? = null
    var imageFile: File? = null

    /** Fired when a video recording stops. */
    val videoEvent = MutableLiveData<Unit>()

    /** Fired when a video recording has begun (the AR recorder's first stats, see CaptureUpdateTask). */
    val imageEvent = MutableLiveData<Unit>()

    fun createVideoFile() {
        videoFile = File(AppContext.instance.getExternalCacheMovieDir(), "VID_${System.currentTimeMillis()}.mp4")
    }

    fun createImageFile() {
        imageFile = File(AppContext.instance.getCacheDirectory(Environment.DIRECTORY_PICTURES), "IMG_${System.currentTimeMillis()}.jpg")
    }
}
