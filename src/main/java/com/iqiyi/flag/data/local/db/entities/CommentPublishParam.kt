/*
 * Nullable feed id, content and reply id grouped for publishing a comment.
 */
package com.iqiyi.flag.data.local.db.entities

data class CommentPublishParam(
    var feedId:Long? = null,
    var content:String? = null,
    var replyId:Long? = null
)
