/*
 * Pairs a user id with an icon; @Parcelize generates the Parcelable code.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserSketch(
    var uid: Long = 0,
    var icon: String? = null

) : Parcelable
