package com.velreren.veldarex.net.model

import veldarex.net.base.ObjectResult

/**
 * The reply to a single-object PUT: the ETag the store gave the object ("" until set).
 */
data class PutObjectResponse(var eTag: String = "") : ObjectResult()
