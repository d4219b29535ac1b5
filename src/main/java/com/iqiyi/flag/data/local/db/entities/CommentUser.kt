/*
 * Holds a comment author's id, name and icon as a Parcelable data class.
 */
package com.iqiyi.flag.data.local.db.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentUser(
    var uid:Long? = null,
    var uname:String? = null,
    var icon:String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
