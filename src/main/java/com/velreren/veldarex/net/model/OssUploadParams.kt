package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

/** BOS / S3 upload params: the object key, endpoint, bucket and the STS credential to sign with. */
data class OssUploadParams(
        @SerializedName("object_id")
        var objectId: String,
        @SerializedName("endpoint")
        var endpoint: String,
        @SerializedName("bucket")
        var bucket: String,
        @SerializedName("credential")
        var credential: OssCredential)
