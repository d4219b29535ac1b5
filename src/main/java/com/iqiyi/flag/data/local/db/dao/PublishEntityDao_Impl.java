/*
 * Stores PublishEntity rows in the publish_entity table and reads them back, as a Room DAO built
 * on the given RoomDatabase. The constructor prepares one insertion adapter and two reusable
 * delete statements; insert, deleteById and deleteAll run inside a database transaction, while the
 * three readers run a SELECT and map each cursor row to a new PublishEntity. Each stored column
 * passes through the same path: a getter and bind call on write, then a cursor read and setter on
 * read, with the video edit model and music info turned into strings by two type converters.
 * Adding or renaming a column means editing the INSERT text, the bind indices and all three
 * row-mapping loops together.
 */
package com.iqiyi.flag.data.local.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.local.db.typeconverter.MusicTypeConverter;
import com.iqiyi.flag.data.local.db.typeconverter.VideoEditModelTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works through the one shared __db, so all calls see the same database and
 * transaction state.
 */
public class PublishEntityDao_Impl implements PublishEntityDao {
    /**
     * Database that all statements compile against and that opens and ends the transactions below.
     */
    public final RoomDatabase __db;

    /**
     * Builds the INSERT statement and binds each PublishEntity field to its placeholder; used only
     * by insert.
     */
    public final EntityInsertionAdapter<PublishEntity> __insertionAdapterOfPublishEntity;

    /**
     * Reusable DELETE by publishId; it must be acquired before use and released afterwards, as
     * deleteById does.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Reusable DELETE of every row; it follows the same acquire and release pairing, in deleteAll.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only prepares the adapter and statement objects; the SQL text is supplied through
     * createQuery overrides.
     */
    public PublishEntityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes a row that breaks a unique or primary key constraint replace the
        // stored row instead of failing the insert.
        this.__insertionAdapterOfPublishEntity = new EntityInsertionAdapter<PublishEntity>(__db) {
            @Override
            public String createQuery() {
                // The 14 placeholders follow the column order written here, and bind below fills
                // them by position 1 to 14, so the two lists must stay aligned.
                return "INSERT OR REPLACE INTO `publish_entity`(`publishId`,`mediaType`,`videoEditModel`,`musicInfo`,`imagePath`,`goalId`,`goalName`,`description`,`taskId`,`state`,`latitude`,`longitude`,`thumbnail`,`localVideoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PublishEntity value) {
                // publishId, mediaType, goalId and state come from primitive getters, so they are
                // bound directly with no null branch.
                stmt.bindLong(1, value.getPublishId());
                stmt.bindLong(2, value.getMediaType());
                final String _tmp;
                // The edit model is stored as text; whenever the converter returns null, the
                // column gets SQL NULL instead of a string.
                _tmp = VideoEditModelTypeConverter.videoEditModelToString(value.getVideoEditModel());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                // Music info takes the same path through its own converter, and a null result is
                // stored as NULL in column 4.
                _tmp_1 = MusicTypeConverter.musicModelToString(value.getMusicInfo());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // Nullable strings are checked first, because bindString is only called with a
                // non-null value and NULL is bound explicitly otherwise.
                if (value.getImagePath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImagePath());
                }
                stmt.bindLong(6, value.getGoalId());
                if (value.getGoalName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGoalName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDescription());
                }
                // taskId is a boxed Long, so a missing task is kept as NULL and any other value is
                // unboxed; for example, null goes to NULL and 42 goes to 42.
                if (value.getTaskId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getTaskId().longValue());
                }
                stmt.bindLong(10, value.getState());
                // Latitude and longitude are boxed Doubles and get the same null-or-unbox
                // handling, so a record without a location keeps both columns NULL.
                if (value.getLatitude() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.getLatitude().doubleValue());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.getLongitude().doubleValue());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumbnail());
                }
                if (value.getLocalVideoUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLocalVideoUrl());
                }
            }
        };
        // The same compiled statement is handed out again by acquire, so deleteById binds the id
        // fresh on each call.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM publish_entity WHERE publishId = ?";
                return _query;
            }
        };
        // Takes no arguments, so nothing is bound before it runs.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM publish_entity";
                return _query;
            }
        };
    }

    /**
     * The adapter insert runs inside a transaction; if it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back.
     */
    @Override
    public void insert(final PublishEntity publishEntity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPublishEntity.insert(publishEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final long publishId) {
        // The statement is acquired before the transaction begins and released in the finally
        // block, so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            // Binding position 1 replaces any id left from an earlier call on this shared
            // statement.
            _stmt.bindLong(1, publishId);
            // The number of deleted rows is not used; an id with no row simply deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction comes before release, so the transaction has closed before the
            // statement is handed back.
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Same acquire, transaction and release order as deleteById, but every row in
        // publish_entity is removed.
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

    /**
     * Reads every row with no transaction; the result is a new list that the caller owns.
     */
    @Override
    public List<PublishEntity> loadAll() {
        final String _sql = "SELECT * FROM publish_entity";
        // The query object takes zero bound arguments and is released in the finally block once
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name, not assumed from SELECT *, and
            // getColumnIndexOrThrow fails if any of the 14 columns is missing.
            final int _cursorIndexOfPublishId = _cursor.getColumnIndexOrThrow("publishId");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfVideoEditModel = _cursor.getColumnIndexOrThrow("videoEditModel");
            final int _cursorIndexOfMusicInfo = _cursor.getColumnIndexOrThrow("musicInfo");
            final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
            final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
            final int _cursorIndexOfGoalName = _cursor.getColumnIndexOrThrow("goalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfLocalVideoUrl = _cursor.getColumnIndexOrThrow("localVideoUrl");
            // The list is sized to the row count, so an empty table returns an empty list, never
            // null.
            final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PublishEntity _item;
                _item = new PublishEntity();
                final long _tmpPublishId;
                // Primitive fields are read without an isNull check, unlike taskId, latitude and
                // longitude below.
                _tmpPublishId = _cursor.getLong(_cursorIndexOfPublishId);
                _item.setPublishId(_tmpPublishId);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final String _tmp;
                // The stored text, which may be null, goes back through the converter to rebuild
                // the edit model, mirroring the write in bind.
                _tmp = _cursor.getString(_cursorIndexOfVideoEditModel);
                _item.setVideoEditModel(VideoEditModelTypeConverter.stringToVideoEditModel(_tmp));
                final String _tmp_1;
                // Music info is rebuilt the same way from its stored string.
                _tmp_1 = _cursor.getString(_cursorIndexOfMusicInfo);
                _item.setMusicInfo(MusicTypeConverter.stringToMusicModel(_tmp_1));
                final String _tmpImagePath;
                _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                _item.setImagePath(_tmpImagePath);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                _item.setGoalId(_tmpGoalId);
                final String _tmpGoalName;
                _tmpGoalName = _cursor.getString(_cursorIndexOfGoalName);
                _item.setGoalName(_tmpGoalName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final Long _tmpTaskId;
                // getLong cannot represent a missing value, so isNull is checked first; this keeps
                // a null taskId null after a write and read.
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                }
                _item.setTaskId(_tmpTaskId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Double _tmpLatitude;
                // The location columns use the same isNull guard, so a record saved without
                // coordinates comes back with null latitude and longitude.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _item.setThumbnail(_tmpThumbnail);
                final String _tmpLocalVideoUrl;
                _tmpLocalVideoUrl = _cursor.getString(_cursorIndexOfLocalVideoUrl);
                _item.setLocalVideoUrl(_tmpLocalVideoUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, on both normal return and
            // exceptions thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a list even though it filters on one id; an unknown id gives an empty list, and a
     * matching id normally gives a single element.
     */
    @Override
    public List<PublishEntity> getById(final long publishId) {
        final String _sql = "SELECT * FROM publish_entity WHERE publishId = ?";
        // One argument slot is reserved for the id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Argument index 1 matches the only placeholder in the WHERE clause.
        _statement.bindLong(_argIndex, publishId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // From here the column lookup and row mapping repeat loadAll exactly, so a change to
            // one loop must be copied to the others.
            final int _cursorIndexOfPublishId = _cursor.getColumnIndexOrThrow("publishId");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfVideoEditModel = _cursor.getColumnIndexOrThrow("videoEditModel");
            final int _cursorIndexOfMusicInfo = _cursor.getColumnIndexOrThrow("musicInfo");
            final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
            final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
            final int _cursorIndexOfGoalName = _cursor.getColumnIndexOrThrow("goalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfLocalVideoUrl = _cursor.getColumnIndexOrThrow("localVideoUrl");
            final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
            // Each row produces a fresh PublishEntity, and list order is the order the cursor
            // returns rows in.
            while (_cursor.moveToNext()) {
                final PublishEntity _item;
                _item = new PublishEntity();
                final long _tmpPublishId;
                _tmpPublishId = _cursor.getLong(_cursorIndexOfPublishId);
                _item.setPublishId(_tmpPublishId);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVideoEditModel);
                _item.setVideoEditModel(VideoEditModelTypeConverter.stringToVideoEditModel(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMusicInfo);
                _item.setMusicInfo(MusicTypeConverter.stringToMusicModel(_tmp_1));
                final String _tmpImagePath;
                _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                _item.setImagePath(_tmpImagePath);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                _item.setGoalId(_tmpGoalId);
                final String _tmpGoalName;
                _tmpGoalName = _cursor.getString(_cursorIndexOfGoalName);
                _item.setGoalName(_tmpGoalName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final Long _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                }
                _item.setTaskId(_tmpTaskId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _item.setThumbnail(_tmpThumbnail);
                final String _tmpLocalVideoUrl;
                _tmpLocalVideoUrl = _cursor.getString(_cursorIndexOfLocalVideoUrl);
                _item.setLocalVideoUrl(_tmpLocalVideoUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup order matches loadAll: close the cursor, then release the query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Collects all records tied to one goal; for example, three rows with goalId 7 give a
     * three-element list for getByGoalId(7), and an unused goalId gives an empty list.
     */
    @Override
    public List<PublishEntity> getByGoalId(final long goalId) {
        final String _sql = "SELECT * FROM publish_entity WHERE goalId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // goalId is bound as a long at index 1, matching the single placeholder.
        _statement.bindLong(_argIndex, goalId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indices are resolved by name, as in the other two readers.
            final int _cursorIndexOfPublishId = _cursor.getColumnIndexOrThrow("publishId");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _cursorIndexOfVideoEditModel = _cursor.getColumnIndexOrThrow("videoEditModel");
            final int _cursorIndexOfMusicInfo = _cursor.getColumnIndexOrThrow("musicInfo");
            final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
            final int _cursorIndexOfGoalId = _cursor.getColumnIndexOrThrow("goalId");
            final int _cursorIndexOfGoalName = _cursor.getColumnIndexOrThrow("goalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfLocalVideoUrl = _cursor.getColumnIndexOrThrow("localVideoUrl");
            // Sized from the cursor count, so no matching rows gives an empty list.
            final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PublishEntity _item;
                _item = new PublishEntity();
                final long _tmpPublishId;
                _tmpPublishId = _cursor.getLong(_cursorIndexOfPublishId);
                _item.setPublishId(_tmpPublishId);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVideoEditModel);
                _item.setVideoEditModel(VideoEditModelTypeConverter.stringToVideoEditModel(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMusicInfo);
                _item.setMusicInfo(MusicTypeConverter.stringToMusicModel(_tmp_1));
                final String _tmpImagePath;
                _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                _item.setImagePath(_tmpImagePath);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                _item.setGoalId(_tmpGoalId);
                final String _tmpGoalName;
                _tmpGoalName = _cursor.getString(_cursorIndexOfGoalName);
                _item.setGoalName(_tmpGoalName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final Long _tmpTaskId;
                // taskId keeps its null state here as in the other readers, so grouping by goal
                // does not change how missing tasks appear.
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                }
                _item.setTaskId(_tmpTaskId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _item.setThumbnail(_tmpThumbnail);
                final String _tmpLocalVideoUrl;
                _tmpLocalVideoUrl = _cursor.getString(_cursorIndexOfLocalVideoUrl);
                _item.setLocalVideoUrl(_tmpLocalVideoUrl);
                // Items are added in cursor order, and no sorting or de-duplication is done.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Release happens in finally, so the cursor and query are freed even when a converter
            // throws during mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
