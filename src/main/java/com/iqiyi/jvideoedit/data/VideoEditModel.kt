/*
 * Holds one editable media item as a data class that can be passed both as a Parcelable and
 * through Java serialization. The companion's factory asks the edit engine for a file's media info
 * and builds a model whose playable range covers the whole reported duration.
 */
package com.iqiyi.jvideoedit.data

import android.os.Parcelable
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Defaults describe an empty item: id -1, type TYPE_UNKNOWN, no path, zero size and range, normal
 * play speed.
 */
@Parcelize
data class VideoEditModel(
    var id: Long = -1,
    var type: Int = TYPE_UNKNOWN,
    var path: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var startTime: Long = 0,
    var stopTime: Long = 0,
    var cutStart: Long = 0,
    var cutEnd: Long = 0,
    var duration: Long = 0,
    var angel: Int = 0,
    var playSpeed: Double = 1.0,
    var bitrate: Int = 0,
    var fadeInTime: Int = 0,
    var fadeOutTime: Int = 0,
    var selectedIndex: Int = 0,
    var supported: Int? = null,
    var thumbnailPath: String = ""
): Serializable, Parcelable {

    companion object {
        /**
         * A const in the companion compiles to a static final field on the class, which Java
         * serialization reads as the stream version.
         */
        const val serialVersionUID = 3564701122440753288L
        const val TYPE_UNKNOWN = -1
        const val TYPE_PIC = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AUDIO = 2
        const val TYPE_COLOR = 3

        fun createFromPath(path: String?): VideoEditModel {
            // A null or empty path skips the engine query and returns the default model.
            if (path.isNullOrEmpty()) return VideoEditModel()
            val info = NLEGlobal.GetMediaInfo(path)
            val videoInfo = info.Video_Info
            var supported = 0
            var duration: Long = 0
            var width = 0
            var height = 0
            var bitrate = 0
            var mIsOnlyIFrame = 0
            var mScaleMode = 0
            // The fields are copied only when a positive duration is reported; otherwise they stay
            // zero, yet the model is still typed as video and keeps its path.
            if (videoInfo.Duration > 0) {
                supported = videoInfo.Supported
                val frameRate = videoInfo.FrameRate
                width = videoInfo.Width
                height = videoInfo.Height
                duration = videoInfo.Duration.toLong()
                bitrate = videoInfo.Bitrate
                mIsOnlyIFrame = videoInfo.OnlyIntraFrame
                mScaleMode = videoInfo.ScaleMode.ordinal
            }
            // The range spans the whole item: for duration 5000, startTime is 0, stopTime and
            // cutEnd are 5000, and cutStart keeps its default 0.
            return VideoEditModel().apply {
                this.startTime = 0L
                this.width = width
                this.height = height
                this.duration = duration
                this.stopTime = duration
                this.cutEnd = duration
                this.angel = 0
                this.path = path
                this.type = TYPE_VIDEO
                this.playSpeed = 1.0
                this.bitrate = bitrate
                this.selectedIndex = 0
                this.supported = supported
            }
        }
    }
}
