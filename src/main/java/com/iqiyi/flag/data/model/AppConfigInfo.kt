/*
 * Holds app configuration read from JSON, with each snake_case key mapped to a property, and can
 * go into a Parcel or through Java serialization.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property is nullable, so a key that is missing from the JSON leaves its property null.
 */
@Parcelize
data class AppConfigInfo(
        @SerializedName("publishing_max_count")
        var publishingMaxCount: Int?,
        @SerializedName("privacy_policy_ver")
        var policyVersion: String?,

        @SerializedName("android_min_ver")
        var androidMinVer: Boolean ?,
        @SerializedName("cloud_control_update_interval")
        var pelviBexInterval: Long?

) : Serializable, Parcelable
