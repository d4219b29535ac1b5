package com.velreren.veldarex.net.model

/** One uploaded part as the object store lists it. */
data class PartSummary(var partNumber: Int = 0, var eTag: String? = null)
