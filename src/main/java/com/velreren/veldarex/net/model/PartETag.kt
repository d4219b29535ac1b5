package com.velreren.veldarex.net.model

/** A part's number and the ETag the store gave it, as sent to complete a multipart upload. */
data class PartETag(var partNumber: Int = 0, var eTag: String? = null)
