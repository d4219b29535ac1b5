/*
 * A Parcelable push payload whose Gson names map snake_case JSON keys to properties. Every
 * property is nullable and defaults to an empty string or zero when not given.
 */
package com.iqiyi.pizza.message.push

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BizParams(

    @SerializedName("biz_params")
    var bizParams: String? = "",

    @SerializedName("biz_statistics")
    var bizStatistics: String? = "",

    @SerializedName("biz_extend_params")
    var bizExtendParams: String? = "",

    @SerializedName("biz_sub_id")
    var bizSubId: Int? = 0,

    @SerializedName("biz_dynamic_params")
    var bizDynamicParams: String? = ""

) : Parcelable
