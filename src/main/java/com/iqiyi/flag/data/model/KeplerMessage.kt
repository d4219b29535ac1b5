/*
 * Pairs the required header fields with optional body fields named as in MessageBody, which
 * default to null.
 */
package com.iqiyi.flag.data.model

class KeplerMessage(
    val type: Int,
    val receiver: Long,
    val date: Long,
    val storeId: Long,
    val messageId: String,

    var itype: String? = null,
    val iformat: Int? = null,
    var msg: String? = null,
    var uid: Long? = null,


    var ltype: Int? = null,
    var lid: String? = null
)
