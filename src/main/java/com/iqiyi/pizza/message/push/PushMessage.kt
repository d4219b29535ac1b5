package com.iqiyi.pizza.message.push

import com.google.gson.annotations.SerializedName

/**
 * Unlike the text fields, message defaults to null, so readers must check it before use.
 */
data class PushMessage(
        @SerializedName("message")
        var message: Message? = null,
        @SerializedName("loc")
        var loc: String? = "",
        @SerializedName("style")
        var style: String? = "",
        @SerializedName("verCon")
        var verCon: String? = "",
        @SerializedName("imageUrl")
        var imageUrl: String? = ""
)
