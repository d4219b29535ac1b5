/*
 * Stores and reads Goal records in the SQLite table goal through Room, offering three operations:
 * insert or replace a batch of goals, delete every row, and load every row. The constructor builds
 * the insert adapter and the delete statement once, and both are reused on every call. Each write
 * runs inside a database transaction. The insert binds the 33 Goal properties by position, and
 * loadAll reads the same 33 columns back by name into new Goal objects. Boxed Long properties and
 * strings round-trip SQL NULL as Java null, while booleans are stored as 1 or 0.
 */
package com.iqiyi.flag.data.local.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.iqiyi.flag.data.local.db.entities.Goal;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GoalDao on top of a single RoomDatabase that is passed in at construction. Every
 * method runs its SQL against that database.
 */
public class GoalDao_Impl implements GoalDao  {
  /**
   * Database that every query and transaction in this class runs against. The insert adapter and
   * the delete statement are also bound to it.
   */
  public final RoomDatabase __db;

  /**
   * Turns a Goal into one bound INSERT statement. The insertAll method hands it whole lists.
   */
  public final EntityInsertionAdapter<Goal> __insertionAdapterOfGoal;

  /**
   * Single DELETE statement that deleteAll borrows with acquire and must hand back with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GoalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoal = new EntityInsertionAdapter<Goal>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 33 placeholders must stay in the same order as the bind indexes
        // below. A new column needs its name, its placeholder and its bindX call at the same
        // position. OR REPLACE means a row that clashes on a key or unique constraint is replaced
        // rather than failing the insert.
        return "INSERT OR REPLACE INTO `goal`(`goalId`,`originalId`,`uid`,`name`,`userName`,`expectedInsistingDays`,`currentInsistingDays`,`coverUrl`,`userIcon`,`concernedCount`,`encouragedCount`,`discouragedCount`,`feedLikedCount`,`goalEncouraged`,`goalDiscouraged`,`auditState`,`checkState`,`feedCommentCount`,`feedCoverUrl`,`goalConcerned`,`finished`,`createTime`,`coverFileId`,`coverHeight`,`coverWidth`,`feedCoverHeight`,`feedCoverWidth`,`updateTime`,`state`,`finishedDate`,`deleted`,`feedCount`,`heartCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goal value) {
        // Statement parameters are numbered from 1. Primitive getters are bound with no null
        // check.
        stmt.bindLong(1, value.getGoalId());
        stmt.bindLong(2, value.getOriginalId());
        stmt.bindLong(3, value.getUid());
        // A null String is written as SQL NULL. Android's bindString does not accept null, so each
        // nullable text column needs this branch.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        stmt.bindLong(6, value.getExpectedInsistingDays());
        stmt.bindLong(7, value.getCurrentInsistingDays());
        if (value.getCoverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverUrl());
        }
        if (value.getUserIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserIcon());
        }
        stmt.bindLong(10, value.getConcernedCount());
        stmt.bindLong(11, value.getEncouragedCount());
        stmt.bindLong(12, value.getDiscouragedCount());
        // A boxed Long count is stored as NULL when it is absent, which keeps it distinct from 0.
        // loadAll turns it back into null with an isNull check.
        if (value.getFeedLikedCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getFeedLikedCount().longValue());
        }
        final long _tmp;
        // Booleans are stored as integers, with true becoming 1 and false becoming 0. loadAll
        // treats any nonzero value as true.
        _tmp = value.getGoalEncouraged() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final long _tmp_1;
        _tmp_1 = value.getGoalDiscouraged() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getAuditState());
        stmt.bindLong(17, value.getCheckState());
        if (value.getFeedCommentCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFeedCommentCount().longValue());
        }
        if (value.getFeedCoverUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFeedCoverUrl());
        }
        // Same 1/0 encoding as the two flags above, for the concerned flag.
        final long _tmp_2;
        _tmp_2 = value.getGoalConcerned() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // The finished property is an int stored as given, not converted the way the boolean flags
        // are.
        stmt.bindLong(21, value.getFinished());
        stmt.bindLong(22, value.getCreateTime());
        if (value.getCoverFileId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCoverFileId());
        }
        stmt.bindLong(24, value.getCoverHeight());
        stmt.bindLong(25, value.getCoverWidth());
        stmt.bindLong(26, value.getFeedCoverHeight());
        stmt.bindLong(27, value.getFeedCoverWidth());
        // The update time is a nullable Long, so a Goal without one keeps NULL in the table
        // instead of 0.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getUpdateTime().longValue());
        }
        stmt.bindLong(29, value.getState());
        if (value.getFinishedDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getFinishedDate().longValue());
        }
        // The deleted property is an int bound directly, the same way as finished.
        stmt.bindLong(31, value.getDeleted());
        if (value.getFeedCount() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getFeedCount().longValue());
        }
        // The last placeholder, index 33, matches heartCount, the final column in the INSERT list.
        if (value.getHeartCount() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getHeartCount().longValue());
        }
      }
    };
    // Its SQL has no WHERE clause and no parameters, so each execution empties the whole goal
    // table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM goal";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Goal> goals) {
    // The transaction makes the batch all-or-nothing. If any row fails to bind or insert,
    // endTransaction runs without the success mark and rolls back the rows already written. An
    // empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoal.insert(goals);
      // This must come after the insert and before endTransaction. Without it the finally block
      // would roll everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is taken out before the transaction opens and is always given back in
    // the finally block below, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded, so callers cannot tell an empty
      // table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement is handed back only after the transaction
      // has closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Goal> loadAll() {
    final String _sql = "SELECT * FROM goal";
    // The query takes 0 bind arguments. The pooled query object must be released, which the
    // finally block does.
    final RoomSQLiteQuery _jqStatement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any explicit transaction.
    final Cursor _cursor = __db.query(_jqStatement);
    try {
      // Indexes are looked up by name once, before the row loop. getColumnIndexOrThrow throws if a
      // column is missing from the table, so a schema mismatch fails before any Goal is built.
      final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
      final int _cursorIndexOfOriginalId = _cursor.getColumnIndexOrThrow("originalId");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfExpectedInsistingDays = _cursor.getColumnIndexOrThrow("expectedInsistingDays");
      final int _cursorIndexOfCurrentInsistingDays = _cursor.getColumnIndexOrThrow("currentInsistingDays");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
      final int _cursorIndexOfUserIcon = _cursor.getColumnIndexOrThrow("userIcon");
      final int _cursorIndexOfConcernedCount = _cursor.getColumnIndexOrThrow("concernedCount");
      final int _cursorIndexOfEncouragedCount = _cursor.getColumnIndexOrThrow("encouragedCount");
      final int _cursorIndexOfDiscouragedCount = _cursor.getColumnIndexOrThrow("discouragedCount");
      final int _cursorIndexOfFeedLikedCount = _cursor.getColumnIndexOrThrow("feedLikedCount");
      final int _cursorIndexOfGoalEncouraged = _cursor.getColumnIndexOrThrow("goalEncouraged");
      final int _cursorIndexOfGoalDiscouraged = _cursor.getColumnIndexOrThrow("goalDiscouraged");
      final int _cursorIndexOfAuditState = _cursor.getColumnIndexOrThrow("auditState");
      final int _cursorIndexOfCheckState = _cursor.getColumnIndexOrThrow("checkState");
      final int _cursorIndexOfFeedCommentCount = _cursor.getColumnIndexOrThrow("feedCommentCount");
      final int _cursorIndexOfFeedCoverUrl = _cursor.getColumnIndexOrThrow("feedCoverUrl");
      final int _cursorIndexOfGoalConcerned = _cursor.getColumnIndexOrThrow("goalConcerned");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfCoverFileId = _cursor.getColumnIndexOrThrow("coverFileId");
      final int _cursorIndexOfCoverHeight = _cursor.getColumnIndexOrThrow("coverHeight");
      final int _cursorIndexOfCoverWidth = _cursor.getColumnIndexOrThrow("coverWidth");
      final int _cursorIndexOfFeedCoverHeight = _cursor.getColumnIndexOrThrow("feedCoverHeight");
      final int _cursorIndexOfFeedCoverWidth = _cursor.getColumnIndexOrThrow("feedCoverWidth");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfFinishedDate = _cursor.getColumnIndexOrThrow("finishedDate");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfFeedCount = _cursor.getColumnIndexOrThrow("feedCount");
      final int _cursorIndexOfHeartCount = _cursor.getColumnIndexOrThrow("heartCount");
      // The list is sized to the row count. An empty table yields an empty list, never null.
      final List<Goal> _result = new ArrayList<Goal>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext call visits exactly one row
      // until it returns false.
      while(_cursor.moveToNext()) {
        final Goal _item;
        // A fresh Goal is filled through setters, one column at a time, in table order.
        _item = new Goal();
        final long _tmpGoalId;
        _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
        _item.setGoalId(_tmpGoalId);
        final long _tmpOriginalId;
        _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
        _item.setOriginalId(_tmpOriginalId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        // getString already gives null for a NULL column, so text columns need no isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final int _tmpExpectedInsistingDays;
        _tmpExpectedInsistingDays = _cursor.getInt(_cursorIndexOfExpectedInsistingDays);
        _item.setExpectedInsistingDays(_tmpExpectedInsistingDays);
        final int _tmpCurrentInsistingDays;
        _tmpCurrentInsistingDays = _cursor.getInt(_cursorIndexOfCurrentInsistingDays);
        _item.setCurrentInsistingDays(_tmpCurrentInsistingDays);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpUserIcon;
        _tmpUserIcon = _cursor.getString(_cursorIndexOfUserIcon);
        _item.setUserIcon(_tmpUserIcon);
        final int _tmpConcernedCount;
        _tmpConcernedCount = _cursor.getInt(_cursorIndexOfConcernedCount);
        _item.setConcernedCount(_tmpConcernedCount);
        // The two vote counts are read as long, while concernedCount just above is read as int,
        // matching the setter types.
        final long _tmpEncouragedCount;
        _tmpEncouragedCount = _cursor.getLong(_cursorIndexOfEncouragedCount);
        _item.setEncouragedCount(_tmpEncouragedCount);
        final long _tmpDiscouragedCount;
        _tmpDiscouragedCount = _cursor.getLong(_cursorIndexOfDiscouragedCount);
        _item.setDiscouragedCount(_tmpDiscouragedCount);
        final Long _tmpFeedLikedCount;
        // getLong cannot express NULL, so the column is tested first. For example, a row inserted
        // with feedLikedCount null reads back as null rather than 0.
        if (_cursor.isNull(_cursorIndexOfFeedLikedCount)) {
          _tmpFeedLikedCount = null;
        } else {
          _tmpFeedLikedCount = _cursor.getLong(_cursorIndexOfFeedLikedCount);
        }
        _item.setFeedLikedCount(_tmpFeedLikedCount);
        final boolean _tmpGoalEncouraged;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoalEncouraged);
        // Any nonzero stored value means true. For example, 1 gives true and 0 gives false.
        _tmpGoalEncouraged = _tmp != 0;
        _item.setGoalEncouraged(_tmpGoalEncouraged);
        final boolean _tmpGoalDiscouraged;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGoalDiscouraged);
        _tmpGoalDiscouraged = _tmp_1 != 0;
        _item.setGoalDiscouraged(_tmpGoalDiscouraged);
        final int _tmpAuditState;
        _tmpAuditState = _cursor.getInt(_cursorIndexOfAuditState);
        _item.setAuditState(_tmpAuditState);
        final int _tmpCheckState;
        _tmpCheckState = _cursor.getInt(_cursorIndexOfCheckState);
        _item.setCheckState(_tmpCheckState);
        final Long _tmpFeedCommentCount;
        // Nullable comment count, checked for NULL the same way as feedLikedCount.
        if (_cursor.isNull(_cursorIndexOfFeedCommentCount)) {
          _tmpFeedCommentCount = null;
        } else {
          _tmpFeedCommentCount = _cursor.getLong(_cursorIndexOfFeedCommentCount);
        }
        _item.setFeedCommentCount(_tmpFeedCommentCount);
        final String _tmpFeedCoverUrl;
        _tmpFeedCoverUrl = _cursor.getString(_cursorIndexOfFeedCoverUrl);
        _item.setFeedCoverUrl(_tmpFeedCoverUrl);
        final boolean _tmpGoalConcerned;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGoalConcerned);
        _tmpGoalConcerned = _tmp_2 != 0;
        _item.setGoalConcerned(_tmpGoalConcerned);
        final int _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished);
        _item.setFinished(_tmpFinished);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCoverFileId;
        _tmpCoverFileId = _cursor.getString(_cursorIndexOfCoverFileId);
        _item.setCoverFileId(_tmpCoverFileId);
        final int _tmpCoverHeight;
        _tmpCoverHeight = _cursor.getInt(_cursorIndexOfCoverHeight);
        _item.setCoverHeight(_tmpCoverHeight);
        final int _tmpCoverWidth;
        _tmpCoverWidth = _cursor.getInt(_cursorIndexOfCoverWidth);
        _item.setCoverWidth(_tmpCoverWidth);
        final int _tmpFeedCoverHeight;
        _tmpFeedCoverHeight = _cursor.getInt(_cursorIndexOfFeedCoverHeight);
        _item.setFeedCoverHeight(_tmpFeedCoverHeight);
        final int _tmpFeedCoverWidth;
        _tmpFeedCoverWidth = _cursor.getInt(_cursorIndexOfFeedCoverWidth);
        _item.setFeedCoverWidth(_tmpFeedCoverWidth);
        final Long _tmpUpdateTime;
        // NULL update time is kept as null, mirroring how bind writes a null Long.
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final Long _tmpFinishedDate;
        // The finished date goes through the same null check, so an unset date stays null on the
        // Goal.
        if (_cursor.isNull(_cursorIndexOfFinishedDate)) {
          _tmpFinishedDate = null;
        } else {
          _tmpFinishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
        }
        _item.setFinishedDate(_tmpFinishedDate);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final Long _tmpFeedCount;
        if (_cursor.isNull(_cursorIndexOfFeedCount)) {
          _tmpFeedCount = null;
        } else {
          _tmpFeedCount = _cursor.getLong(_cursorIndexOfFeedCount);
        }
        _item.setFeedCount(_tmpFeedCount);
        final Long _tmpHeartCount;
        // Last nullable column. After it, every column selected above has been copied into the
        // item.
        if (_cursor.isNull(_cursorIndexOfHeartCount)) {
          _tmpHeartCount = null;
        } else {
          _tmpHeartCount = _cursor.getLong(_cursorIndexOfHeartCount);
        }
        _item.setHeartCount(_tmpHeartCount);
        // Rows are appended in the order the cursor returns them. The query has no ORDER BY, so
        // that order is whatever SQLite produces.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or setter
      // throws partway through.
      _cursor.close();
      _jqStatement.release();
    }
  }
}
