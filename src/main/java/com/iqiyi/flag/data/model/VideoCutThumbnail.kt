package com.iqiyi.flag.data.model

import android.graphics.Bitmap

/**
 * A thumbnail of the cut strip; inRange is false outside the kept part.
 */
data class VideoCutThumbnail(
    var thumb: Bitmap? = null,
    var inRange: Boolean = true,
    var index: Int = 0
)
