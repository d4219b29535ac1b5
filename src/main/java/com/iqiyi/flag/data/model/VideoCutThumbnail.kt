package com.iqiyi.flag.data.model

import android.graphics.Bitmap

/**
 * thumb and inRange are internal, so only this module can change them.
 */
data class VideoCutThumbnail(
    internal var thumb: Bitmap? = null,
    internal var inRange: Boolean = true,
    var index: Int = 0
)
