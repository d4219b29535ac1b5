/*
 * Holds error details: code, message and request id, all mutable strings.
 */
package com.velreren.veldarex.net.model

data class BosFailure(var code:String = "",var message:String = "",var requestId:String = "")
