/*
 * Copies every Bundle entry onto the URL as a query parameter, with null values sent as empty
 * strings.
 */
package com.iqiyi.flag.data.remote.utils

import android.os.Bundle

import okhttp3.HttpUrl

fun HttpUrl.addQueryParams(params: Bundle): HttpUrl {
    val urlBuilder = newBuilder()
    params.keySet().forEach { key ->
        urlBuilder.addQueryParameter(key, params[key]?.toString() ?: "")
    }
    return urlBuilder.build()
}
