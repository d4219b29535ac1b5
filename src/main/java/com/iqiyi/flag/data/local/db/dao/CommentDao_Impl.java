/*
 * Stores and reads rows of the SQLite table comment through Room's RoomDatabase. The constructor
 * builds one insert adapter and four reusable delete statements, all on the same database. Each
 * write method wraps its statement in its own transaction, so a thrown exception rolls the change
 * back. Each shared statement is acquired before use and released after it. The read builds a
 * pooled query, walks the cursor and rebuilds the user and reply text columns through the same two
 * type converters that insert uses to write them.
 */
package com.iqiyi.flag.data.local.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.local.db.typeconverter.CommentUserTypeAdapter;
import com.iqiyi.flag.data.local.db.typeconverter.ReplyListTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentDao_Impl implements CommentDao {
  /**
   * Database that every adapter and statement below is built on, and on which every transaction in
   * this class begins and ends.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CommentInfo> __insertionAdapterOfCommentInfo;

  /**
   * Each SharedSQLiteStatement compiles its DELETE once and hands back that same statement on
   * acquire, so it must be released after each use before another call can take it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFeed;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGoal;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentInfo = new EntityInsertionAdapter<CommentInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key or unique constraint
        // replace the old row instead of failing, so inserting the same comment twice leaves one
        // row holding the newer values.
        return "INSERT OR REPLACE INTO `comment`(`commentId`,`feedId`,`goalId`,`createTime`,`content`,`userInfo`,`replyCount`,`replies`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentInfo value) {
        // Placeholder positions follow the column list above: 1 commentId, 2 feedId, 3 goalId, 4
        // createTime, 5 content, 6 userInfo, 7 replyCount, 8 replies. A null boxed id binds SQL
        // NULL rather than a number, e.g. a comment with goalId null stores NULL at position 3.
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCommentId());
        }
        if (value.getFeedId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFeedId());
        }
        if (value.getGoalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getGoalId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreateTime());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        // The user object is stored as text; when the converter returns null the column gets NULL,
        // and getCommentByFeed turns the text back with stringToUserModel.
        final String _tmp = CommentUserTypeAdapter.userModelToString(value.getUserInfo());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // replyCount is bound with no null check, unlike the boxed ids above.
        stmt.bindLong(7, value.getReplyCount());
        // The reply list is flattened into one string here and rebuilt by stringToReplies when
        // read.
        final String _tmp_1 = ReplyListTypeAdapter.repliesToString(value.getReplies());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment WHERE commentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment WHERE feedId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGoal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment WHERE goalId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CommentInfo info) {
    // If the adapter's insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommentInfo> deleteAndGet(final List<Long> ids, final long id) {
    __db.beginTransaction();
    try {
      // Runs the interface's default deleteAndGet body with this DAO inside one transaction, so
      // every statement it issues through this DAO commits together or not at all; the result is
      // returned only after the transaction is marked successful.
      final List<CommentInfo> _result = CommentDao.DefaultImpls.deleteAndGet(this, ids, id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long commentId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // The query has a single placeholder, so the id always binds at index 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, commentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByFeed(final long feedId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFeed.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, feedId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFeed.release(_stmt);
    }
  }

  @Override
  public void deleteByGoal(final long goalId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGoal.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, goalId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGoal.release(_stmt);
    }
  }

  @Override
  public List<CommentInfo> getCommentByFeed(final long feedId) {
    final String _sql = "SELECT * FROM comment WHERE feedId = ? ORDER BY createTime DESC";
    // Takes a pooled query object sized for one argument; the finally block below releases it
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if a
      // column is absent from the result.
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
      final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfUserInfo = _cursor.getColumnIndexOrThrow("userInfo");
      final int _cursorIndexOfReplyCount = _cursor.getColumnIndexOrThrow("replyCount");
      final int _cursorIndexOfReplies = _cursor.getColumnIndexOrThrow("replies");
      // With no row for this feed the loop never runs and an empty list is returned, not null.
      final List<CommentInfo> _result = new ArrayList<CommentInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommentInfo _item;
        _item = new CommentInfo();
        final Long _tmpCommentId;
        // isNull is checked first so a NULL id becomes a null Long instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
        }
        _item.setCommentId(_tmpCommentId);
        final Long _tmpFeedId;
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _tmpFeedId = null;
        } else {
          _tmpFeedId = _cursor.getLong(_cursorIndexOfFeedId);
        }
        _item.setFeedId(_tmpFeedId);
        final Long _tmpGoalId;
        if (_cursor.isNull(_cursorIndexOfGoalId)) {
          _tmpGoalId = null;
        } else {
          _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
        }
        _item.setGoalId(_tmpGoalId);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        // Unlike the ids, text columns are read without an isNull check; whatever getString
        // returns goes straight to the setter or converter.
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfo);
        _item.setUserInfo(CommentUserTypeAdapter.stringToUserModel(_tmp));
        final int _tmpReplyCount;
        _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
        _item.setReplyCount(_tmpReplyCount);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfReplies);
        _item.setReplies(ReplyListTypeAdapter.stringToReplies(_tmp_1));
        // Rows arrive newest first because of ORDER BY createTime DESC; rows with createTime 200
        // and 100 are added in that order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether or not mapping threw.
      _cursor.close();
      _statement.release();
    }
  }
}
