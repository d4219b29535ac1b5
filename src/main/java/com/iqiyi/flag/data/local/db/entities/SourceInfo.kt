/*
 * Parcelable record holding a page id plus block and rSeat strings, both defaulting to empty.
 */
package com.iqiyi.flag.data.local.db.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SourceInfo(
    var pageId: String,
    var block: String = "",
    var rSeat: String = ""
) : Parcelable
