/*
 * Room DAO for the comment_reply table, whose rows point at their root comment through
 * rootCommentId. deleteAndGet takes root comments and, in one transaction, deletes each stored
 * reply row whose id appears in a comment's replies. It then prepends the root's remaining stored
 * replies to that comment's cachedReplies.
 */
package com.iqiyi.flag.data.local.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo

@Dao
interface CommentReplyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(comment: ReplyCommentInfo)

    @Query("SELECT * FROM comment_reply WHERE rootCommentId = :commentId ORDER BY createTime DESC")
    fun getCommentByRoot(commentId: Long): List<ReplyCommentInfo>

    @Query("DELETE FROM comment_reply WHERE feedId = :feedId")
    fun deleteByFeed(feedId: Long)

    @Query("DELETE FROM comment_reply WHERE goalId = :goalId")
    fun deleteByGoal(goalId: Long)

    @Query("DELETE FROM comment_reply WHERE rootCommentId = :rootId")
    fun deleteByRoot(rootId: Long)

    @Query("DELETE FROM comment_reply WHERE commentId = :commentId")
    fun deleteById(commentId: Long)

    @Query("DELETE FROM comment_reply")
    fun deleteAll()

    @Transaction
    fun deleteAndGet(comments: List<CommentInfo>): List<CommentInfo>{
        // Only the list is copied; the CommentInfo objects are shared, so the caller's own objects
        // get their cachedReplies changed too.
        val resList = mutableListOf<CommentInfo>().apply {
            addAll(comments)
        }
        resList.forEach {
           it.replies?.forEach {
               // A null reply id becomes 0, which deletes a row only if one has commentId 0.
               deleteById(it.commentId?:0)
           }
            // Index 0 puts the stored replies, newest first, ahead of anything already in
            // cachedReplies, each flagged cached = true. A root comment with a null commentId
            // throws here.
            it.cachedReplies.addAll(
                0,
                getCommentByRoot(it.commentId!!).onEach {
                    it.cached = true
                }
            )
        }
        return resList
    }
}
