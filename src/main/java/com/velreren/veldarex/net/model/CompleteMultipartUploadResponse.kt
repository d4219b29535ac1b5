/*
 * Result of completing a multipart upload; the JSON key bucket fills bucketName, and both fields
 * are nullable.
 */
package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName
import veldarex.net.base.ObjectResult

data class CompleteMultipartUploadResponse(
        @SerializedName("bucket")
        var bucketName:String? = null,var location:String? = null):ObjectResult()
