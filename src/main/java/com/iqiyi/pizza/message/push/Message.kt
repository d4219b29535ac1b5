/*
 * Gson-mapped body of a push message, where each property reads the JSON key named in its
 * @SerializedName, so "title_cf" fills titleCF.
 */
package com.iqiyi.pizza.message.push

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these defaults.
 */
data class Message(
        @SerializedName("exinfo")
        var exInfo: String? = null,
        @SerializedName("title")
        var title: String? = "",
        @SerializedName("content")
        var content: String? = "",
        @SerializedName("title_cf")
        var titleCF: String? = "",
        @SerializedName("content_cf")
        var contentCF: String? = "",
        @SerializedName("id")
        var id: Long? = 0,
        @SerializedName("badge")
        var badge: Int? = 0
)
