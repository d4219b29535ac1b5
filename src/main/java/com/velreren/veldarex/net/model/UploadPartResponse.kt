package com.velreren.veldarex.net.model

import veldarex.net.base.ObjectResult

/**
 * The reply to one multipart part: its number and ETag, which completing the upload sends back.
 */
data class UploadPartResponse(var partNumber: Int = 0, var eTag: String = "") : ObjectResult() {
    val partETag: PartETag
        get() = PartETag(partNumber, eTag)
}
