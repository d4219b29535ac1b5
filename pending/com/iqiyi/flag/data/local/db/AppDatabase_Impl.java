package com.iqiyi.flag.data.local.db;

import a.a.c.a.a.d_2;
import a.a.c.b.e_2;
import a.a.c.b.f_2;

import android.content.Context;

import com.iqiyi.flag.data.local.db.dao.CommentDao;
import com.iqiyi.flag.data.local.db.dao.CommentDao_Impl;
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao;
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao_Impl;
import com.iqiyi.flag.data.local.db.dao.GoalDao;
import com.iqiyi.flag.data.local.db.dao.GoalDao_Impl;
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao;
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao_Impl;

import common.util.text.format.StringUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each of the four DAOs is created on first request and then reused for the life of this instance.
 */
public class AppDatabase_Impl extends AppDatabase {
    public volatile CommentDao _commentDao;
    public volatile CommentReplyDao _commentReplyDao;
    public volatile GoalDao _goalDao;
    public volatile PublishEntityDao _publishEntityDao;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        a.a.c.a.b_2 database = ((d_2) super.mOpenHelper).a();
        // All four deletes share one transaction, so either every table is emptied or, if one
        // DELETE throws, none is. No table declares a foreign key, so the delete order has no
        // constraint effect.
        try {
            super.beginTransaction();
            ((a.a.c.a.a.b_2) database).b.execSQL("DELETE FROM `publish_entity`");
            ((a.a.c.a.a.b_2) database).b.execSQL("DELETE FROM `goal`");
            ((a.a.c.a.a.b_2) database).b.execSQL("DELETE FROM `comment`");
            ((a.a.c.a.a.b_2) database).b.execSQL("DELETE FROM `comment_reply`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            a.a.c.a.a.b_2 frameworkSQLiteDatabase = (a.a.c.a.a.b_2) database;
            frameworkSQLiteDatabase.b("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkSQLiteDatabase.b()) {
                frameworkSQLiteDatabase.b.execSQL("VACUUM");
            }
        }
    }

    @Override
    public a.a.c.a.c_2 createOpenHelper(a.a.c.b.a_2 databaseConfiguration) {
        // Room checks the identity_hash stored in room_master_table against the expected hash when
        // it opens the database. This first literal and the one inserted in createAllTables
        // therefore have to change together.
        f_2 openHelper = new f_2(databaseConfiguration, new f_2.a_2(4) {
            // IF NOT EXISTS lets this run against a file that already holds some of these tables.
            // The columns here must match validateMigration entry for entry.
            @Override
            public void createAllTables(a.a.c.a.b_2 supportDatabase) {
                ((a.a.c.a.a.b_2) supportDatabase).b.execSQL("CREATE TABLE IF NOT EXISTS `publish_entity` (`publishId` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `videoEditModel` TEXT, `musicInfo` TEXT, `imagePath` TEXT, `goalId` INTEGER NOT NULL, `goalName` TEXT, `description` TEXT, `taskId` INTEGER, `state` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `thumbnail` TEXT, `localVideoUrl` TEXT, PRIMARY KEY(`publishId`))");
                a.a.c.a.a.b_2 frameworkSQLiteDatabase = (a.a.c.a.a.b_2) supportDatabase;
                frameworkSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `goal` (`goalId` INTEGER NOT NULL, `originalId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `name` TEXT, `userName` TEXT, `expectedInsistingDays` INTEGER NOT NULL, `currentInsistingDays` INTEGER NOT NULL, `coverUrl` TEXT, `userIcon` TEXT, `concernedCount` INTEGER NOT NULL, `encouragedCount` INTEGER NOT NULL, `discouragedCount` INTEGER NOT NULL, `feedLikedCount` INTEGER, `goalEncouraged` INTEGER NOT NULL, `goalDiscouraged` INTEGER NOT NULL, `auditState` INTEGER NOT NULL, `checkState` INTEGER NOT NULL, `feedCommentCount` INTEGER, `feedCoverUrl` TEXT, `goalConcerned` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `coverFileId` TEXT, `coverHeight` INTEGER NOT NULL, `coverWidth` INTEGER NOT NULL, `feedCoverHeight` INTEGER NOT NULL, `feedCoverWidth` INTEGER NOT NULL, `updateTime` INTEGER, `state` INTEGER NOT NULL, `finishedDate` INTEGER, `deleted` INTEGER NOT NULL, `feedCount` INTEGER, `heartCount` INTEGER, PRIMARY KEY(`goalId`))");
                // In comment and comment_reply the key is a nullable INTEGER PRIMARY KEY. SQLite
                // treats such a column as the rowid, so a null commentId on insert gets a
                // generated value.
                frameworkSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` INTEGER, `feedId` INTEGER, `goalId` INTEGER, `createTime` INTEGER, `content` TEXT, `userInfo` TEXT, `replyCount` INTEGER NOT NULL, `replies` TEXT, PRIMARY KEY(`commentId`))");
                frameworkSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `comment_reply` (`commentId` INTEGER, `createTime` INTEGER, `content` TEXT, `userInfo` TEXT, `feedId` INTEGER, `goalId` INTEGER, `feedOwnerId` INTEGER, `replyCommentId` INTEGER, `rootCommentId` INTEGER, `replyUserInfo` TEXT, PRIMARY KEY(`commentId`))");
                frameworkSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id, so rerunning overwrites
                // it rather than adding a duplicate.
                frameworkSQLiteDatabase.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e51ed8c5ced6901b1ab3b65f62ec55a4\")");
            }

            // Only the four entity tables are dropped, and room_master_table is left in place.
            @Override
            public void dropAllTables(a.a.c.a.b_2 supportDatabase) {
                ((a.a.c.a.a.b_2) supportDatabase).b.execSQL("DROP TABLE IF EXISTS `publish_entity`");
                a.a.c.a.a.b_2 frameworkSQLiteDatabase = (a.a.c.a.a.b_2) supportDatabase;
                frameworkSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `goal`");
                frameworkSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `comment`");
                frameworkSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `comment_reply`");
            }

            // Callbacks are called in registration order. A null list means none are registered
            // and nothing runs.
            @Override
            public void onCreate(a.a.c.a.b_2 supportDatabase) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((e_2.a_2) AppDatabase_Impl.this.mCallbacks.get(i)).a(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(a.a.c.a.b_2 supportDatabase) {
                // mDatabase is assigned first, then the invalidation tracker is set up, then
                // callbacks run. This order means callbacks already see mDatabase and an
                // initialised tracker.
                AppDatabase_Impl.this.mDatabase = supportDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((e_2.a_2) AppDatabase_Impl.this.mCallbacks.get(i)).b(supportDatabase);
                    }
                }
            }

            // Compares each table on disk with the expected schema after a migration. The first
            // mismatch throws IllegalStateException listing expected and found, and later tables
            // are then not checked.
            @Override
            public void validateMigration(a.a.c.a.b_2 supportDatabase) {
                // The initial capacity equals the column count: 14 here, 33 for goal, 8 for
                // comment and 10 for comment_reply.
                HashMap<String, a.a.c.b.b.a_2.a_3> hashMap = new HashMap<>(14);
                // In every entry the flag is true exactly where createAllTables says NOT NULL, and
                // the number is 1 only on the primary-key column. Any change to a CREATE statement
                // has to be mirrored here.
                hashMap.put("publishId", new a.a.c.b.b.a_2.a_3("publishId", "INTEGER", true, 1));
                hashMap.put("mediaType", new a.a.c.b.b.a_2.a_3("mediaType", "INTEGER", true, 0));
                hashMap.put("videoEditModel", new a.a.c.b.b.a_2.a_3("videoEditModel", "TEXT", false, 0));
                hashMap.put("musicInfo", new a.a.c.b.b.a_2.a_3("musicInfo", "TEXT", false, 0));
                hashMap.put("imagePath", new a.a.c.b.b.a_2.a_3("imagePath", "TEXT", false, 0));
                hashMap.put("goalId", new a.a.c.b.b.a_2.a_3("goalId", "INTEGER", true, 0));
                hashMap.put("goalName", new a.a.c.b.b.a_2.a_3("goalName", "TEXT", false, 0));
                hashMap.put("description", new a.a.c.b.b.a_2.a_3("description", "TEXT", false, 0));
                hashMap.put("taskId", new a.a.c.b.b.a_2.a_3("taskId", "INTEGER", false, 0));
                hashMap.put("state", new a.a.c.b.b.a_2.a_3("state", "INTEGER", true, 0));
                hashMap.put("latitude", new a.a.c.b.b.a_2.a_3("latitude", "REAL", false, 0));
                hashMap.put("longitude", new a.a.c.b.b.a_2.a_3("longitude", "REAL", false, 0));
                hashMap.put("thumbnail", new a.a.c.b.b.a_2.a_3("thumbnail", "TEXT", false, 0));
                hashMap.put("localVideoUrl", new a.a.c.b.b.a_2.a_3("localVideoUrl", "TEXT", false, 0));
                // Both sets are empty, since no CREATE statement declares anything beyond columns
                // and one primary key.
                a.a.c.b.b.a_2 tableInfo = new a.a.c.b.b.a_2("publish_entity", hashMap, new HashSet<>(0), new HashSet<>(0));
                a.a.c.b.b.a_2 found = a.a.c.b.b.a_2.a(supportDatabase, "publish_entity");
                if (!tableInfo.equals(found)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle publish_entity(com.iqiyi.flag.data.local.db.entities.PublishEntity).\n Expected:\n", tableInfo, "\n Found:\n", found));
                }
                HashMap<String, a.a.c.b.b.a_2.a_3> hashMap2 = new HashMap<>(33);
                hashMap2.put("goalId", new a.a.c.b.b.a_2.a_3("goalId", "INTEGER", true, 1));
                hashMap2.put("originalId", new a.a.c.b.b.a_2.a_3("originalId", "INTEGER", true, 0));
                hashMap2.put("uid", new a.a.c.b.b.a_2.a_3("uid", "INTEGER", true, 0));
                hashMap2.put("name", new a.a.c.b.b.a_2.a_3("name", "TEXT", false, 0));
                hashMap2.put("userName", new a.a.c.b.b.a_2.a_3("userName", "TEXT", false, 0));
                hashMap2.put("expectedInsistingDays", new a.a.c.b.b.a_2.a_3("expectedInsistingDays", "INTEGER", true, 0));
                hashMap2.put("currentInsistingDays", new a.a.c.b.b.a_2.a_3("currentInsistingDays", "INTEGER", true, 0));
                hashMap2.put("coverUrl", new a.a.c.b.b.a_2.a_3("coverUrl", "TEXT", false, 0));
                hashMap2.put("userIcon", new a.a.c.b.b.a_2.a_3("userIcon", "TEXT", false, 0));
                hashMap2.put("concernedCount", new a.a.c.b.b.a_2.a_3("concernedCount", "INTEGER", true, 0));
                hashMap2.put("encouragedCount", new a.a.c.b.b.a_2.a_3("encouragedCount", "INTEGER", true, 0));
                hashMap2.put("discouragedCount", new a.a.c.b.b.a_2.a_3("discouragedCount", "INTEGER", true, 0));
                hashMap2.put("feedLikedCount", new a.a.c.b.b.a_2.a_3("feedLikedCount", "INTEGER", false, 0));
                hashMap2.put("goalEncouraged", new a.a.c.b.b.a_2.a_3("goalEncouraged", "INTEGER", true, 0));
                hashMap2.put("goalDiscouraged", new a.a.c.b.b.a_2.a_3("goalDiscouraged", "INTEGER", true, 0));
                hashMap2.put("auditState", new a.a.c.b.b.a_2.a_3("auditState", "INTEGER", true, 0));
                hashMap2.put("checkState", new a.a.c.b.b.a_2.a_3("checkState", "INTEGER", true, 0));
                hashMap2.put("feedCommentCount", new a.a.c.b.b.a_2.a_3("feedCommentCount", "INTEGER", false, 0));
                hashMap2.put("feedCoverUrl", new a.a.c.b.b.a_2.a_3("feedCoverUrl", "TEXT", false, 0));
                hashMap2.put("goalConcerned", new a.a.c.b.b.a_2.a_3("goalConcerned", "INTEGER", true, 0));
                hashMap2.put("finished", new a.a.c.b.b.a_2.a_3("finished", "INTEGER", true, 0));
                hashMap2.put("createTime", new a.a.c.b.b.a_2.a_3("createTime", "INTEGER", true, 0));
                hashMap2.put("coverFileId", new a.a.c.b.b.a_2.a_3("coverFileId", "TEXT", false, 0));
                hashMap2.put("coverHeight", new a.a.c.b.b.a_2.a_3("coverHeight", "INTEGER", true, 0));
                hashMap2.put("coverWidth", new a.a.c.b.b.a_2.a_3("coverWidth", "INTEGER", true, 0));
                hashMap2.put("feedCoverHeight", new a.a.c.b.b.a_2.a_3("feedCoverHeight", "INTEGER", true, 0));
                hashMap2.put("feedCoverWidth", new a.a.c.b.b.a_2.a_3("feedCoverWidth", "INTEGER", true, 0));
                hashMap2.put("updateTime", new a.a.c.b.b.a_2.a_3("updateTime", "INTEGER", false, 0));
                hashMap2.put("state", new a.a.c.b.b.a_2.a_3("state", "INTEGER", true, 0));
                hashMap2.put("finishedDate", new a.a.c.b.b.a_2.a_3("finishedDate", "INTEGER", false, 0));
                hashMap2.put("deleted", new a.a.c.b.b.a_2.a_3("deleted", "INTEGER", true, 0));
                hashMap2.put("feedCount", new a.a.c.b.b.a_2.a_3("feedCount", "INTEGER", false, 0));
                hashMap2.put("heartCount", new a.a.c.b.b.a_2.a_3("heartCount", "INTEGER", false, 0));
                a.a.c.b.b.a_2 tableInfo2 = new a.a.c.b.b.a_2("goal", hashMap2, new HashSet<>(0), new HashSet<>(0));
                a.a.c.b.b.a_2 found2 = a.a.c.b.b.a_2.a(supportDatabase, "goal");
                if (!tableInfo2.equals(found2)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle goal(com.iqiyi.flag.data.local.db.entities.Goal).\n Expected:\n", tableInfo2, "\n Found:\n", found2));
                }
                HashMap<String, a.a.c.b.b.a_2.a_3> hashMap3 = new HashMap<>(8);
                hashMap3.put("commentId", new a.a.c.b.b.a_2.a_3("commentId", "INTEGER", false, 1));
                hashMap3.put("feedId", new a.a.c.b.b.a_2.a_3("feedId", "INTEGER", false, 0));
                hashMap3.put("goalId", new a.a.c.b.b.a_2.a_3("goalId", "INTEGER", false, 0));
                hashMap3.put("createTime", new a.a.c.b.b.a_2.a_3("createTime", "INTEGER", false, 0));
                hashMap3.put("content", new a.a.c.b.b.a_2.a_3("content", "TEXT", false, 0));
                hashMap3.put("userInfo", new a.a.c.b.b.a_2.a_3("userInfo", "TEXT", false, 0));
                hashMap3.put("replyCount", new a.a.c.b.b.a_2.a_3("replyCount", "INTEGER", true, 0));
                hashMap3.put("replies", new a.a.c.b.b.a_2.a_3("replies", "TEXT", false, 0));
                a.a.c.b.b.a_2 tableInfo3 = new a.a.c.b.b.a_2("comment", hashMap3, new HashSet<>(0), new HashSet<>(0));
                a.a.c.b.b.a_2 found3 = a.a.c.b.b.a_2.a(supportDatabase, "comment");
                if (!tableInfo3.equals(found3)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle comment(com.iqiyi.flag.data.local.db.entities.CommentInfo).\n Expected:\n", tableInfo3, "\n Found:\n", found3));
                }
                HashMap<String, a.a.c.b.b.a_2.a_3> hashMap4 = new HashMap<>(10);
                hashMap4.put("commentId", new a.a.c.b.b.a_2.a_3("commentId", "INTEGER", false, 1));
                hashMap4.put("createTime", new a.a.c.b.b.a_2.a_3("createTime", "INTEGER", false, 0));
                hashMap4.put("content", new a.a.c.b.b.a_2.a_3("content", "TEXT", false, 0));
                hashMap4.put("userInfo", new a.a.c.b.b.a_2.a_3("userInfo", "TEXT", false, 0));
                hashMap4.put("feedId", new a.a.c.b.b.a_2.a_3("feedId", "INTEGER", false, 0));
                hashMap4.put("goalId", new a.a.c.b.b.a_2.a_3("goalId", "INTEGER", false, 0));
                hashMap4.put("feedOwnerId", new a.a.c.b.b.a_2.a_3("feedOwnerId", "INTEGER", false, 0));
                hashMap4.put("replyCommentId", new a.a.c.b.b.a_2.a_3("replyCommentId", "INTEGER", false, 0));
                hashMap4.put("rootCommentId", new a.a.c.b.b.a_2.a_3("rootCommentId", "INTEGER", false, 0));
                hashMap4.put("replyUserInfo", new a.a.c.b.b.a_2.a_3("replyUserInfo", "TEXT", false, 0));
                a.a.c.b.b.a_2 tableInfo4 = new a.a.c.b.b.a_2("comment_reply", hashMap4, new HashSet<>(0), new HashSet<>(0));
                a.a.c.b.b.a_2 found4 = a.a.c.b.b.a_2.a(supportDatabase, "comment_reply");
                if (!tableInfo4.equals(found4)) {
                    throw new IllegalStateException(StringUtils.concat("Migration didn't properly handle comment_reply(com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo).\n Expected:\n", tableInfo4, "\n Found:\n", found4));
                }
            }
        }, "e51ed8c5ced6901b1ab3b65f62ec55a4", "789acc91f032fa7189bc3459ace9a5aa");
        Context context = databaseConfiguration.b;
        String name = databaseConfiguration.c;
        // The helper is built before this check. A null context then throws
        // IllegalArgumentException instead of opening the database.
        if (context != null) {
            return ((a.a.c.a.a.e_2) databaseConfiguration.a).a(new a.a.c.a.c_2.b_2(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public a.a.c.b.d_2 createInvalidationTracker() {
        // Lists the same four tables that createAllTables creates and clearAllTables empties. A
        // new table belongs in all three places.
        return new a.a.c.b.d_2(this, "publish_entity", "goal", "comment", "comment_reply");
    }

    /**
     * This is double-checked lazy creation. The unlocked read is the fast path, the second check
     * under synchronized(this) ensures only one CommentDao_Impl is ever created, and volatile
     * makes the finished instance visible to other threads. The other three getters follow the
     * same pattern and share the same lock.
     */
    @Override
    public CommentDao getCommentDao() {
        CommentDao commentDao;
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
