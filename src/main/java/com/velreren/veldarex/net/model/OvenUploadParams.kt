package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

/** Oven upload params: the upload server's base URL and its upload policy. */
data class OvenUploadParams(
        @SerializedName("base_url")
        var baseUrl: String,
        @SerializedName("pelviBexConfig")
        var pelviBexConfig: PelviBexConfig)
