/*
 * Adds a nullable upload id to the ObjectResult fields.
 */
package com.velreren.veldarex.net.model

import veldarex.net.base.ObjectResult

data class InitiateMultipartUploadResponse(var uploadId: String? = null) : ObjectResult()
