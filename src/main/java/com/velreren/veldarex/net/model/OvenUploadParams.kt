package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

/** Oven upload params: the upload server's base URL and its upload policy. */
data class OvenUploadParams(
        @SerializedName("base_url")
        var baseUrl: String,
        @SerializedName("pelvibex_config")
        var pelviBexConfig: PelviBexConfig)
