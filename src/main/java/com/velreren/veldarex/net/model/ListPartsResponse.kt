/*
 * Holds a mutable list of PartSummary entries that starts empty.
 */
package com.velreren.veldarex.net.model

import veldarex.net.base.ObjectResult

data class ListPartsResponse(var parts: MutableList<PartSummary> = mutableListOf()):ObjectResult()
