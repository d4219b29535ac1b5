package com.iqiyi.flag.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A member's avatar in a goal card. */
@Parcelize
data class SimpleUser(
    var uid: Long = 0,
    var icon: String? = null
) : Parcelable
