/*
 * Describes a shared link with its display text, cover image and description, while status holds
 * one of the companion codes or stays null.
 */
package com.iqiyi.flag.data.model

class LinkMessage(
    var type: String? = null,
    var value: String? = null,
    var content: String? = null,
    var text: String? = null,
    var cover: String? = null,
    var description: String? = null,
    var status: Int? = null
) {
    companion object {
        const val STATUS_INIT = 0

        const val STATUS_NORMAL = 1

        const val STATUS_OFFLINE = 2

        const val STATUS_DELETE = 3
    }
}
