/*
 * Plain mutable holder of cover, value, time and status, all nullable.
 */
package com.iqiyi.flag.data.model

class ExtraMessage(
    var cover: String? = null,
    var value: String? = null,
    var time: Long? = null,
    var status: Int? = null
)
