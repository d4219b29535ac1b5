/*
 * Room DAO for the comment table. Inserts replace a row that conflicts on a key. Reads list a
 * feed's comments newest first by createTime. Deletes clear rows by feed, goal, comment id, or the
 * whole table.
 */
package com.iqiyi.flag.data.local.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import com.iqiyi.flag.data.local.db.entities.CommentInfo

@Dao
interface CommentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(comment: CommentInfo)

    @Query("SELECT * FROM comment WHERE feedId = :feedId ORDER BY createTime DESC")
    fun getCommentByFeed(feedId: Long): List<CommentInfo>

    @Query("DELETE FROM comment WHERE feedId = :feedId")
    fun deleteByFeed(feedId: Long)

    @Query("DELETE FROM comment WHERE goalId = :goalId")
    fun deleteByGoal(goalId: Long)

    @Query("DELETE FROM comment WHERE commentId = :commentId")
    fun deleteById(commentId: Long)

    @Query("DELETE FROM comment")
    fun deleteAll()

    /**
     * Runs the deletes and the read in one transaction, so the returned list already reflects
     * every removal. An empty id list just returns the feed's current comments, and ids that match
     * no row are ignored.
     */
    @Transaction
    fun deleteAndGet(commentIdList: List<Long>, feedId: Long):List<CommentInfo>{
        commentIdList.forEach {
            deleteById(it)
        }
        return getCommentByFeed(feedId)
    }


}
