/*
 * Holds one reply comment as a single type that serves as a Room row, a Gson-parsed JSON object
 * and a Parcelable. Reply links sit in replyCommentId and rootCommentId, with the replied-to user
 * in replyUserInfo.
 */
package com.iqiyi.flag.data.local.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.local.db.typeconverter.CommentUserTypeAdapter
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "comment_reply")
@TypeConverters(CommentUserTypeAdapter::class)
@Parcelize
data class ReplyCommentInfo(

    @SerializedName("id")
    @PrimaryKey
    override var commentId: Long? = null,

    @SerializedName("add_time")
    override var createTime: Long? = null,

    override var content: String? = null,

    @SerializedName("user_info")
    override var userInfo: CommentUser? = null,

    @SerializedName("feed_id")
    var feedId: Long? = null,

    var goalId: Long? = null,

    @SerializedName("feed_owner")
    var feedOwnerId: Long? = null,

    @SerializedName("reply_comment_id")
    var replyCommentId: Long? = null,

    @SerializedName("root_comment_id")
    var rootCommentId: Long? = null,

    @SerializedName("reply_user_info")
    var replyUserInfo: CommentUser? = null,

    @Ignore
    var cached: Boolean = false
) : CommentBase, Parcelable
