/*
 * Holds one comment with its replies as a Room row in the comment table, read from JSON through
 * the Gson names on its fields and passed between Android components as a Parcelable. The author
 * and the reply list are stored through the two type converters named on the class. Room does not
 * store cachedReplies and cached because they are marked @Ignore.
 */
package com.iqiyi.flag.data.local.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.local.db.typeconverter.CommentUserTypeAdapter
import com.iqiyi.flag.data.local.db.typeconverter.ReplyListTypeAdapter
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "comment")
@TypeConverters(CommentUserTypeAdapter::class, ReplyListTypeAdapter::class)
@Parcelize
data class CommentInfo(
    @PrimaryKey
    @SerializedName("id") override var commentId:Long? = null,
    var feedId:Long? = null,
    var goalId:Long? = null,
    @SerializedName("add_time") override var createTime:Long? = null,
    override var content:String? = null,
    @SerializedName("user_info") override var userInfo:CommentUser? = null,
    @SerializedName("reply_count") var replyCount:Int = 0,
    var replies:MutableList<ReplyCommentInfo>? = null,
    @Ignore
    var cachedReplies:MutableList<ReplyCommentInfo> = mutableListOf(),
    @Ignore
    var cached:Boolean = false
) : CommentBase, Parcelable{

    /**
     * Returns 0 because the parcel carries no file descriptors or other special contents.
     */
    override fun describeContents() = 0
}
