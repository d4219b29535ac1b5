package com.velreren.veldarex.net.model

import com.google.gson.annotations.JsonAdapter
import com.velreren.veldarex.net.param.UploadParamsTypeAdapter

/**
 * The get_upload_params reply: which store to use (0 BOS, 1 oven, 2 S3), the oven access token, and the
 * store's own params (OssUploadParams or OvenUploadParams), read by UploadParamsTypeAdapter.
 */
@JsonAdapter(UploadParamsTypeAdapter::class)
data class UploadParams(var ossType: Int, var ovenAccessToken: String, var params: Any?)
