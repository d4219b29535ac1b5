/*
 * Describes a JSON payload of file and device metadata; Gson writes each property under its
 * SerializedName key, so the annotation strings, not the Kotlin names, fix the wire format.
 */
package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

/**
 * Only fileId must be given; with Gson's default settings, nullable properties left null are left
 * out of the JSON.
 */
data class UserMetaParam(
    @SerializedName("file_id")
    var fileId: String,
    @SerializedName("device_model")
    var deviceModel: String? = null,
    @SerializedName("hardware_code")
    var hardwareCode: String? = null,
    @SerializedName("file_title")
    var fileTitle: String? = null,
    @SerializedName("file_des")
    var fileDescription: String? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("os_language")
    var language: String? = null,
    @SerializedName("ost")
    var ost: String = "14",
    @SerializedName("terminal_type")
    var terminalType: String = "2",
    @SerializedName("access_mode")
    var accessMode: String? = "veldarex-2.0.1.1",
    @SerializedName("file_type")
    var fileType: String? = "video",
)
