/*
 * Each field stays null unless the parsed input supplies it, since the private setters leave no
 * other code to assign it.
 */
package com.iqiyi.flag.data.model

// Filled by deserialization; exposes read-only accessors.
class MessageBody {
    var uid: Long? = null
        private set
    var msg: String? = null
        private set
    var itype: String? = null
        private set
    var iformat: Int? = null
        private set

    var ltype: Int? = null
        private set
    var lid: String? = null
        private set
}
