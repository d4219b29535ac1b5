/*
 * Gson-mapped push data holding a push id, an integer push type and a URL; it is not Parcelable.
 */
package com.iqiyi.pizza.message.push

import com.google.gson.annotations.SerializedName

data class ExtendParams(

    @SerializedName("push_id")
    var pushId: String? = "",

    @SerializedName("push_type")
    var pushType: Int = 0,

    @SerializedName("url")
    var url: String? = ""

)
