/*
 * Declares the Room database with four entity tables and one abstract DAO getter per table. Room
 * generates the implementation, and DatabaseHelper builds the one instance under DATABASE_NAME.
 */
package com.iqiyi.flag.data.local.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.iqiyi.flag.data.local.db.dao.CommentDao
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao
import com.iqiyi.flag.data.local.db.dao.GoalDao
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo

const val DATABASE_NAME = "flag"

/**
 * The builder in DatabaseHelper adds no migrations and calls fallbackToDestructiveMigration, so
 * raising version drops an older on-disk database and recreates it empty.
 */
@Database(entities = [
    PublishEntity::class,
    Goal::class,
    CommentInfo::class,
    ReplyCommentInfo::class
], version = 4)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPublishEntityDao(): PublishEntityDao
    abstract fun getGoalDao(): GoalDao
    abstract fun getCommentDao(): CommentDao
    abstract fun getCommentReplyDao(): CommentReplyDao
}
