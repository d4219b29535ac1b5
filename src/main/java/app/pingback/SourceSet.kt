package app.pingback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 通过 卡片 点击进入
 */
@Parcelize
data class SourceSet(
        var rpage: String? = null,
        var block: String? = null,
        var rseat: String? = null
) : Parcelable
