/*
 * Nullable id, author, creation time and text shared by comment types.
 */
package com.iqiyi.flag.data.local.db.entities

interface CommentBase {
    var commentId: Long?
    var userInfo:CommentUser?
    var createTime:Long?
    var content:String?
}
