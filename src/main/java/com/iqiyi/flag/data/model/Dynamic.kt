/*
 * Bundles text, optional picture URLs and an optional Feed; content defaults to empty.
 */
package com.iqiyi.flag.data.model

data class Dynamic(
        var content: String = "",  //内容
        var picUrls: List<String>? = null, //图片集合

        var feed: Feed? = null
)
