/*
 * Wraps an optional cover with a selected flag and one of the type codes below.
 */
package com.iqiyi.flag.data.model

data class FlagCoverItem(
    var type: Int,
    var selected: Boolean,
    var flagCover: FlagCover?
) {
    companion object {
        const val TYPE_SELECT_LOCAL = 0
        const val TYPE_LOCAL = 1
        const val TYPE_REMOTE = 2
        const val TYPE_INVALID = -1
    }
}
