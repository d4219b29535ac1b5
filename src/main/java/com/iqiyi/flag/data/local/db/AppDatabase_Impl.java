/*
 * Room database implementation of AppDatabase with four tables, publish_entity, goal, comment and
 * comment_reply, at schema version 4. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates or drops the tables and checks the on-disk schema after a migration. On open, the
 * delegate hands the database to the invalidation tracker and to registered callbacks.
 * createInvalidationTracker names the same four tables so observers hear of writes to them,
 * clearAllTables empties them in one transaction, and each DAO getter builds its implementation
 * lazily, once per database instance. The table list appears in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables and has to be kept in step
 * across all five.
 */
package com.iqiyi.flag.data.local.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import android.content.Context;

import com.iqiyi.flag.data.local.db.dao.CommentDao;
import com.iqiyi.flag.data.local.db.dao.CommentDao_Impl;
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao;
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao_Impl;
import com.iqiyi.flag.data.local.db.dao.GoalDao;
import com.iqiyi.flag.data.local.db.dao.GoalDao_Impl;
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao;
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao_Impl;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in each getter sees a DAO that another thread has fully built;
     * each field stays null until its getter first runs.
     */
    public volatile CommentDao _commentDao;
    public volatile CommentReplyDao _commentReplyDao;
    public volatile GoalDao _goalDao;
    public volatile PublishEntityDao _publishEntityDao;

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed, since the deletes, the
        // checkpoint and VACUUM all block on disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all: if one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the others back.
            // validateMigration expects no foreign keys, so the delete order has no constraint to
            // satisfy.
            super.beginTransaction();
            database.execSQL("DELETE FROM `publish_entity`");
            database.execSQL("DELETE FROM `goal`");
            database.execSQL("DELETE FROM `comment`");
            database.execSQL("DELETE FROM `comment_reply`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            SupportSQLiteDatabase frameworkSQLiteDatabase = database;
            // Runs in finally, after the transaction has ended. A full WAL checkpoint writes the
            // log back into the main file, and VACUUM then shrinks that file. SQLite refuses
            // VACUUM inside a transaction, so it is skipped while an enclosing transaction is
            // still open.
            frameworkSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkSQLiteDatabase.inTransaction()) {
                frameworkSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 4 is the schema version. The two strings after the delegate are the identity hash
        // and the legacy hash that RoomOpenHelper checks against room_master_table, and the first
        // must equal the value written in createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportDatabase) {
                // IF NOT EXISTS leaves existing tables untouched. The NOT NULL columns here must
                // be exactly the ones validateMigration marks notNull true, column for column, or
                // every migration check fails.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `publish_entity` (`publishId` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `videoEditModel` TEXT, `musicInfo` TEXT, `imagePath` TEXT, `goalId` INTEGER NOT NULL, `goalName` TEXT, `description` TEXT, `taskId` INTEGER, `state` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `thumbnail` TEXT, `localVideoUrl` TEXT, PRIMARY KEY(`publishId`))");
                SupportSQLiteDatabase frameworkSQLiteDatabase = supportDatabase;
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `goal` (`goalId` INTEGER NOT NULL, `originalId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `name` TEXT, `userName` TEXT, `expectedInsistingDays` INTEGER NOT NULL, `currentInsistingDays` INTEGER NOT NULL, `coverUrl` TEXT, `userIcon` TEXT, `concernedCount` INTEGER NOT NULL, `encouragedCount` INTEGER NOT NULL, `discouragedCount` INTEGER NOT NULL, `feedLikedCount` INTEGER, `goalEncouraged` INTEGER NOT NULL, `goalDiscouraged` INTEGER NOT NULL, `auditState` INTEGER NOT NULL, `checkState` INTEGER NOT NULL, `feedCommentCount` INTEGER, `feedCoverUrl` TEXT, `goalConcerned` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `coverFileId` TEXT, `coverHeight` INTEGER NOT NULL, `coverWidth` INTEGER NOT NULL, `feedCoverHeight` INTEGER NOT NULL, `feedCoverWidth` INTEGER NOT NULL, `updateTime` INTEGER, `state` INTEGER NOT NULL, `finishedDate` INTEGER, `deleted` INTEGER NOT NULL, `feedCount` INTEGER, `heartCount` INTEGER, PRIMARY KEY(`goalId`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` INTEGER, `feedId` INTEGER, `goalId` INTEGER, `createTime` INTEGER, `content` TEXT, `userInfo` TEXT, `replyCount` INTEGER NOT NULL, `replies` TEXT, PRIMARY KEY(`commentId`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `comment_reply` (`commentId` INTEGER, `createTime` INTEGER, `content` TEXT, `userInfo` TEXT, `feedId` INTEGER, `goalId` INTEGER, `feedOwnerId` INTEGER, `replyCommentId` INTEGER, `rootCommentId` INTEGER, `replyUserInfo` TEXT, PRIMARY KEY(`commentId`))");
                // room_master_table holds the identity hash; because the id is fixed, INSERT OR
                // REPLACE overwrites the one row instead of adding another when tables are created
                // again.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e51ed8c5ced6901b1ab3b65f62ec55a4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                // Drops only the four data tables; room_master_table stays, and createAllTables
                // rewrites its row. RoomOpenHelper calls this before createAllTables when a
                // version change has no migration and destructive fallback is allowed.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `publish_entity`");
                SupportSQLiteDatabase frameworkSQLiteDatabase = supportDatabase;
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `goal`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `comment`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `comment_reply`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportDatabase) {
                // Each registered callback gets onCreate in registration order; mCallbacks is null
                // when none was added.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportDatabase) {
                // mDatabase is set before the tracker and the callbacks run, so both can use the
                // opened database; internalInitInvalidationTracker prepares tracking for the
                // tables listed in createInvalidationTracker.
                AppDatabase_Impl.this.mDatabase = supportDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportDatabase);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase supportDatabase) {
                // Builds the expected layout of each table and compares it with what
                // TableInfo.read finds on disk after a migration. Each Column takes name, SQL
                // type, a not-null flag and a primary-key position, which is 1 for the key column
                // and 0 for the rest; comment.commentId, for example, is INTEGER, nullable and at
                // position 1, matching its PRIMARY KEY without NOT NULL. Each map is sized to its
                // table's column count, 14 here.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(14);
                hashMap.put("publishId", new TableInfo.Column("publishId", "INTEGER", true, 1));
                hashMap.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
                hashMap.put("videoEditModel", new TableInfo.Column("videoEditModel", "TEXT", false, 0));
                hashMap.put("musicInfo", new TableInfo.Column("musicInfo", "TEXT", false, 0));
                hashMap.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0));
                hashMap.put("goalId", new TableInfo.Column("goalId", "INTEGER", true, 0));
                hashMap.put("goalName", new TableInfo.Column("goalName", "TEXT", false, 0));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                hashMap.put("taskId", new TableInfo.Column("taskId", "INTEGER", false, 0));
                hashMap.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
                hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
                hashMap.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                hashMap.put("localVideoUrl", new TableInfo.Column("localVideoUrl", "TEXT", false, 0));
                // The two empty sets mean no foreign keys and no indices are expected; any found
                // on disk makes equals fail.
                TableInfo tableInfo = new TableInfo("publish_entity", hashMap, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(supportDatabase, "publish_entity");
                // The first table that differs ends the check with an IllegalStateException
                // showing the expected and found layouts; later tables are not examined.
                if (!tableInfo.equals(found)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle publish_entity(com.iqiyi.flag.data.local.db.entities.PublishEntity).\n Expected:\n", tableInfo, "\n Found:\n", found));
                }
                // goal has 33 columns keyed by goalId; feedLikedCount, feedCommentCount,
                // updateTime, finishedDate, feedCount and heartCount are its only nullable INTEGER
                // columns.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(33);
                hashMap2.put("goalId", new TableInfo.Column("goalId", "INTEGER", true, 1));
                hashMap2.put("originalId", new TableInfo.Column("originalId", "INTEGER", true, 0));
                hashMap2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap2.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                hashMap2.put("expectedInsistingDays", new TableInfo.Column("expectedInsistingDays", "INTEGER", true, 0));
                hashMap2.put("currentInsistingDays", new TableInfo.Column("currentInsistingDays", "INTEGER", true, 0));
                hashMap2.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0));
                hashMap2.put("userIcon", new TableInfo.Column("userIcon", "TEXT", false, 0));
                hashMap2.put("concernedCount", new TableInfo.Column("concernedCount", "INTEGER", true, 0));
                hashMap2.put("encouragedCount", new TableInfo.Column("encouragedCount", "INTEGER", true, 0));
                hashMap2.put("discouragedCount", new TableInfo.Column("discouragedCount", "INTEGER", true, 0));
                hashMap2.put("feedLikedCount", new TableInfo.Column("feedLikedCount", "INTEGER", false, 0));
                hashMap2.put("goalEncouraged", new TableInfo.Column("goalEncouraged", "INTEGER", true, 0));
                hashMap2.put("goalDiscouraged", new TableInfo.Column("goalDiscouraged", "INTEGER", true, 0));
                hashMap2.put("auditState", new TableInfo.Column("auditState", "INTEGER", true, 0));
                hashMap2.put("checkState", new TableInfo.Column("checkState", "INTEGER", true, 0));
                hashMap2.put("feedCommentCount", new TableInfo.Column("feedCommentCount", "INTEGER", false, 0));
                hashMap2.put("feedCoverUrl", new TableInfo.Column("feedCoverUrl", "TEXT", false, 0));
                hashMap2.put("goalConcerned", new TableInfo.Column("goalConcerned", "INTEGER", true, 0));
                hashMap2.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0));
                hashMap2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
                hashMap2.put("coverFileId", new TableInfo.Column("coverFileId", "TEXT", false, 0));
                hashMap2.put("coverHeight", new TableInfo.Column("coverHeight", "INTEGER", true, 0));
                hashMap2.put("coverWidth", new TableInfo.Column("coverWidth", "INTEGER", true, 0));
                hashMap2.put("feedCoverHeight", new TableInfo.Column("feedCoverHeight", "INTEGER", true, 0));
                hashMap2.put("feedCoverWidth", new TableInfo.Column("feedCoverWidth", "INTEGER", true, 0));
                hashMap2.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0));
                hashMap2.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                hashMap2.put("finishedDate", new TableInfo.Column("finishedDate", "INTEGER", false, 0));
                hashMap2.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
                hashMap2.put("feedCount", new TableInfo.Column("feedCount", "INTEGER", false, 0));
                hashMap2.put("heartCount", new TableInfo.Column("heartCount", "INTEGER", false, 0));
                TableInfo tableInfo2 = new TableInfo("goal", hashMap2, new HashSet<>(0), new HashSet<>(0));
                TableInfo found2 = TableInfo.read(supportDatabase, "goal");
                if (!tableInfo2.equals(found2)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle goal(com.iqiyi.flag.data.local.db.entities.Goal).\n Expected:\n", tableInfo2, "\n Found:\n", found2));
                }
                // In comment, replyCount is the only NOT NULL column; even the key commentId may
                // be null.
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(8);
                hashMap3.put("commentId", new TableInfo.Column("commentId", "INTEGER", false, 1));
                hashMap3.put("feedId", new TableInfo.Column("feedId", "INTEGER", false, 0));
                hashMap3.put("goalId", new TableInfo.Column("goalId", "INTEGER", false, 0));
                hashMap3.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
                hashMap3.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                hashMap3.put("userInfo", new TableInfo.Column("userInfo", "TEXT", false, 0));
                hashMap3.put("replyCount", new TableInfo.Column("replyCount", "INTEGER", true, 0));
                hashMap3.put("replies", new TableInfo.Column("replies", "TEXT", false, 0));
                TableInfo tableInfo3 = new TableInfo("comment", hashMap3, new HashSet<>(0), new HashSet<>(0));
                TableInfo found3 = TableInfo.read(supportDatabase, "comment");
                if (!tableInfo3.equals(found3)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle comment(com.iqiyi.flag.data.local.db.entities.CommentInfo).\n Expected:\n", tableInfo3, "\n Found:\n", found3));
                }
                // In comment_reply, every column is nullable, including the key commentId.
                HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(10);
                hashMap4.put("commentId", new TableInfo.Column("commentId", "INTEGER", false, 1));
                hashMap4.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
                hashMap4.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                hashMap4.put("userInfo", new TableInfo.Column("userInfo", "TEXT", false, 0));
                hashMap4.put("feedId", new TableInfo.Column("feedId", "INTEGER", false, 0));
                hashMap4.put("goalId", new TableInfo.Column("goalId", "INTEGER", false, 0));
                hashMap4.put("feedOwnerId", new TableInfo.Column("feedOwnerId", "INTEGER", false, 0));
                hashMap4.put("replyCommentId", new TableInfo.Column("replyCommentId", "INTEGER", false, 0));
                hashMap4.put("rootCommentId", new TableInfo.Column("rootCommentId", "INTEGER", false, 0));
                hashMap4.put("replyUserInfo", new TableInfo.Column("replyUserInfo", "TEXT", false, 0));
                TableInfo tableInfo4 = new TableInfo("comment_reply", hashMap4, new HashSet<>(0), new HashSet<>(0));
                TableInfo found4 = TableInfo.read(supportDatabase, "comment_reply");
                if (!tableInfo4.equals(found4)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle comment_reply(com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo).\n Expected:\n", tableInfo4, "\n Found:\n", found4));
                }
            }
        }, "e51ed8c5ced6901b1ab3b65f62ec55a4", "789acc91f032fa7189bc3459ace9a5aa");
        // The open-helper configuration needs a context; without one, the factory is never reached
        // and an IllegalArgumentException is thrown instead.
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Observers are notified only of writes to the tables named here, so a table left out of
        // this list never triggers invalidation.
        return new InvalidationTracker(this, "publish_entity", "goal", "comment", "comment_reply");
    }

    @Override
    public CommentDao getCommentDao() {
        CommentDao commentDao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside synchronized keeps two threads from each building one. The other
        // three getters work the same way.
        if (this._commentDao != null) {
            return this._commentDao;
        }
        synchronized (this) {
            if (this._commentDao == null) {
                this._commentDao = new CommentDao_Impl(this);
            }
            commentDao = this._commentDao;
        }
        return commentDao;
    }

    @Override
    public CommentReplyDao getCommentReplyDao() {
        CommentReplyDao commentReplyDao;
        if (this._commentReplyDao != null) {
            return this._commentReplyDao;
        }
        synchronized (this) {
            if (this._commentReplyDao == null) {
                this._commentReplyDao = new CommentReplyDao_Impl(this);
            }
            commentReplyDao = this._commentReplyDao;
        }
        return commentReplyDao;
    }

    @Override
    public GoalDao getGoalDao() {
        GoalDao goalDao;
        if (this._goalDao != null) {
            return this._goalDao;
        }
        synchronized (this) {
            if (this._goalDao == null) {
                this._goalDao = new GoalDao_Impl(this);
            }
            goalDao = this._goalDao;
        }
        return goalDao;
    }

    @Override
    public PublishEntityDao getPublishEntityDao() {
        PublishEntityDao publishEntityDao;
        if (this._publishEntityDao != null) {
            return this._publishEntityDao;
        }
        synchronized (this) {
            if (this._publishEntityDao == null) {
                this._publishEntityDao = new PublishEntityDao_Impl(this);
            }
            publishEntityDao = this._publishEntityDao;
        }
        return publishEntityDao;
    }
}
