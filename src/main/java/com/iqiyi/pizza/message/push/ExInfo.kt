package com.iqiyi.pizza.message.push

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 透传消息之exInfo
 */
@Parcelize
data class ExInfo(

    @SerializedName("biz_params")
    var bizParams: BizParams? = null,

    @SerializedName("biz_plugin")
    var bizPlugin: String? = "",

    @SerializedName("biz_id")
    var bizId: Int? = 0

) : Parcelable
