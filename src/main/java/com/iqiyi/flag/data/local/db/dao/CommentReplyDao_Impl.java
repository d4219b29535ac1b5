/*
 * Stores and reads rows of the SQLite table comment_reply, each carrying feedId, goalId,
 * replyCommentId and rootCommentId columns, three of which have their own delete statement. The
 * constructor prepares one insert adapter and five reusable delete statements on a single
 * RoomDatabase. Every write runs in its own transaction, and each shared statement is acquired
 * before use and released after it. getCommentByRoot reads one root's replies newest first,
 * rebuilding both user columns with the CommentUserTypeAdapter that wrote them. deleteAndGet takes
 * and returns CommentInfo objects rather than replies, running the interface's default body inside
 * one transaction.
 */
package com.iqiyi.flag.data.local.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;
import com.iqiyi.flag.data.local.db.typeconverter.CommentUserTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyDao_Impl implements CommentReplyDao {
  /**
   * Database that every adapter and statement below is built on and that brackets each transaction
   * in this class.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReplyCommentInfo> __insertionAdapterOfReplyCommentInfo;

  /**
   * Each of the five SharedSQLiteStatement fields compiles its DELETE once; acquire hands back
   * that same statement, so it must be released before the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByRoot;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFeed;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGoal;

  public CommentReplyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReplyCommentInfo = new EntityInsertionAdapter<ReplyCommentInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a reply whose key or unique constraint matches an existing row
        // overwrite that row, so re-inserting a reply updates it instead of failing.
        return "INSERT OR REPLACE INTO `comment_reply`(`commentId`,`createTime`,`content`,`userInfo`,`feedId`,`goalId`,`feedOwnerId`,`replyCommentId`,`rootCommentId`,`replyUserInfo`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReplyCommentInfo value) {
        // Placeholder order matches the column list: 1 commentId, 2 createTime, 3 content, 4
        // userInfo, 5 feedId, 6 goalId, 7 feedOwnerId, 8 replyCommentId, 9 rootCommentId, 10
        // replyUserInfo. Changing either the list or these binds without the other would store
        // values in the wrong columns.
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCommentId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreateTime());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // Both user columns, userInfo here and replyUserInfo at position 10, go through the same
        // converter; whenever it returns null the column gets NULL.
        final String _tmp = CommentUserTypeAdapter.userModelToString(value.getUserInfo());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getFeedId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFeedId());
        }
        if (value.getGoalId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGoalId());
        }
        if (value.getFeedOwnerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFeedOwnerId());
        }
        if (value.getReplyCommentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getReplyCommentId());
        }
        // rootCommentId is the column getCommentByRoot filters on and deleteByRoot deletes by; a
        // reply stored with NULL here is matched by neither, since NULL = ? is never true in SQL.
        if (value.getRootCommentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRootCommentId());
        }
        final String _tmp_1 = CommentUserTypeAdapter.userModelToString(value.getReplyUserInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment_reply";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment_reply WHERE commentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRoot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment_reply WHERE rootCommentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment_reply WHERE feedId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGoal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment_reply WHERE goalId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReplyCommentInfo reply) {
    // If the adapter's insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReplyCommentInfo.insert(reply);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommentInfo> deleteAndGet(final List<CommentInfo> comments) {
    __db.beginTransaction();
    try {
      // Calls the interface's default deleteAndGet with this DAO and the given comments inside one
      // transaction, so every statement that body issues through this DAO commits together; if it
      // throws, the transaction rolls back and nothing is returned.
      final List<CommentInfo> _result = CommentReplyDao.DefaultImpls.deleteAndGet(this, comments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back for reuse even when the delete throws.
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
      // The DELETE has one placeholder, so the id always binds at index 1.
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
  public void deleteByRoot(final long rootId) {
    // Removes every reply whose rootCommentId equals rootId in one statement; rows under other
    // roots, or with a NULL root, stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoot.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, rootId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoot.release(_stmt);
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
  public List<ReplyCommentInfo> getCommentByRoot(final long rootCommentId) {
    final String _sql = "SELECT * FROM comment_reply WHERE rootCommentId = ? ORDER BY createTime DESC";
    // Takes a pooled query object sized for one argument; the finally block below releases it
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rootCommentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All ten column positions are resolved once before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of them.
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfUserInfo = _cursor.getColumnIndexOrThrow("userInfo");
      final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
      final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
      final int _cursorIndexOfFeedOwnerId = _cursor.getColumnIndexOrThrow("feedOwnerId");
      final int _cursorIndexOfReplyCommentId = _cursor.getColumnIndexOrThrow("replyCommentId");
      final int _cursorIndexOfRootCommentId = _cursor.getColumnIndexOrThrow("rootCommentId");
      final int _cursorIndexOfReplyUserInfo = _cursor.getColumnIndexOrThrow("replyUserInfo");
      // With no replies under this root the loop never runs and an empty list is returned, not
      // null.
      final List<ReplyCommentInfo> _result = new ArrayList<ReplyCommentInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReplyCommentInfo _item;
        _item = new ReplyCommentInfo();
        final Long _tmpCommentId;
        // Each boxed id is checked with isNull first so a NULL column becomes a null Long instead
        // of being read as a number.
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
        }
        _item.setCommentId(_tmpCommentId);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        // Text columns are read without an isNull check; whatever getString returns goes straight
        // to the setter or the converter.
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfo);
        // userInfo and replyUserInfo are rebuilt by the same stringToUserModel, mirroring the
        // single converter used on insert.
        _item.setUserInfo(CommentUserTypeAdapter.stringToUserModel(_tmp));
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
        final Long _tmpFeedOwnerId;
        if (_cursor.isNull(_cursorIndexOfFeedOwnerId)) {
          _tmpFeedOwnerId = null;
        } else {
          _tmpFeedOwnerId = _cursor.getLong(_cursorIndexOfFeedOwnerId);
        }
        _item.setFeedOwnerId(_tmpFeedOwnerId);
        final Long _tmpReplyCommentId;
        if (_cursor.isNull(_cursorIndexOfReplyCommentId)) {
          _tmpReplyCommentId = null;
        } else {
          _tmpReplyCommentId = _cursor.getLong(_cursorIndexOfReplyCommentId);
        }
        _item.setReplyCommentId(_tmpReplyCommentId);
        final Long _tmpRootCommentId;
        if (_cursor.isNull(_cursorIndexOfRootCommentId)) {
          _tmpRootCommentId = null;
        } else {
          _tmpRootCommentId = _cursor.getLong(_cursorIndexOfRootCommentId);
        }
        // Because the query filters on rootCommentId = ?, each returned row has rootCommentId
        // equal to the argument, so the null branch above is not reached here.
        _item.setRootCommentId(_tmpRootCommentId);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfReplyUserInfo);
        _item.setReplyUserInfo(CommentUserTypeAdapter.stringToUserModel(_tmp_1));
        // Rows arrive newest first because of ORDER BY createTime DESC; replies with createTime
        // 300 and 150 are added in that order.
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
