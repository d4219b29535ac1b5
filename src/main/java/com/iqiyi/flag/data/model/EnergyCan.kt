/*
 * Carries an id, name and slogan, parcelable through generated Parcelize code.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EnergyCan(var id: Int = 0, var name: String? = null, var slogan: String? = null) : Parcelable
