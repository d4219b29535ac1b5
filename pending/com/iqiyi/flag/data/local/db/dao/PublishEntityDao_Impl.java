package com.iqiyi.flag.data.local.db.dao;

import a.a.c.a.a.g_2;
import a.a.c.a.f_2;
import a.a.c.b.b_2;
import a.a.c.b.e_2;
import a.a.c.b.h_2;

import android.database.Cursor;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.local.db.typeconverter.MusicTypeConverter;
import com.iqiyi.flag.data.local.db.typeconverter.VideoEditModelTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PublishEntityDao with fixed SQL against the publish_entity table. The column list in
 * the INSERT, the bind indices and the names read back by the cursor must all stay in step with
 * that table.
 */
public class PublishEntityDao_Impl implements PublishEntityDao {
    /**
     * The same database handle backs every statement here. Writes run inside its transactions, and
     * reads run through its query method.
     */
    public final e_2 __db;

    public final b_2<PublishEntity> __insertionAdapterOfPublishEntity;

    public final h_2 __preparedStmtOfDeleteById;

    public final h_2 __preparedStmtOfDeleteAll;

    public PublishEntityDao_Impl(e_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfPublishEntity = new b_2<PublishEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes insert an upsert in SQLite. A row that conflicts on a primary
                // or unique key is deleted and the new row takes its place, so inserting the same
                // entity twice does not fail.
                return "INSERT OR REPLACE INTO `publish_entity`(`publishId`,`mediaType`,`videoEditModel`,`musicInfo`,`imagePath`,`goalId`,`goalName`,`description`,`taskId`,`state`,`latitude`,`longitude`,`thumbnail`,`localVideoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, PublishEntity value) {
                // Indices 1 to 14 follow the column list in createQuery one for one. Adding,
                // dropping or reordering a column means renumbering every later index, or values
                // land in the wrong column.
                stmt.a(1, value.getPublishId());
                // mediaType, goalId and state are primitives and can never be null, so they are
                // bound with no null branch. taskId, latitude and longitude are boxed and need
                // one.
                stmt.a(2, value.getMediaType());
                final String _tmp;
                // The video edit model is stored as the converter's string. A null result takes
                // the one-argument call instead of the string one, so this column needs the same
                // handling as the other nullable columns.
                _tmp = VideoEditModelTypeConverter.videoEditModelToString(value.getVideoEditModel());
                if (_tmp == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = MusicTypeConverter.musicModelToString(value.getMusicInfo());
                if (_tmp_1 == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, _tmp_1);
                }
                if (value.getImagePath() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getImagePath());
                }
                stmt.a(6, value.getGoalId());
                if (value.getGoalName() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getGoalName());
                }
                if (value.getDescription() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getDescription());
                }
                if (value.getTaskId() == null) {
                    stmt.a(9);
                } else {
                    // The null check must come before longValue(), because unboxing a null Long
                    // throws NullPointerException. Latitude and longitude below follow the same
                    // rule.
                    stmt.a(9, value.getTaskId().longValue());
                }
                stmt.a(10, value.getState());
                if (value.getLatitude() == null) {
                    stmt.a(11);
                } else {
                    stmt.a(11, value.getLatitude().doubleValue());
                }
                if (value.getLongitude() == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, value.getLongitude().doubleValue());
                }
                if (value.getThumbnail() == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.getThumbnail());
                }
                if (value.getLocalVideoUrl() == null) {
                    stmt.a(14);
                } else {
                    stmt.a(14, value.getLocalVideoUrl());
                }
            }
        };
        // Both delete statements are built once in the constructor with fixed SQL. Each call
        // acquires one and releases it again.
        this.__preparedStmtOfDeleteById = new h_2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM publish_entity WHERE publishId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new h_2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM publish_entity";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PublishEntity publishEntity) {
        // endTransaction runs in finally. If the insert throws, setTransactionSuccessful is never
        // reached and the write is not committed.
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
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction. That way it is handed back even when the delete throws.
        final f_2 _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            // publishId fills the single placeholder in "publishId = ?". An id with no matching
            // row deletes nothing and raises no error.
            _stmt.a(1, publishId);
            ((g_2) _stmt).b();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // There is no placeholder to bind. On an empty table this simply affects zero rows.
        final f_2 _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            ((g_2) _stmt).b();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<PublishEntity> loadAll() {
        // Without ORDER BY, SQL does not guarantee the row order, so callers must not rely on the
        // list order.
        final String _sql = "SELECT * FROM publish_entity";
        // The 0 equals the number of ? placeholders in _sql. getById and getByGoalId pass 1 for
        // their single placeholder and then bind it at index 1.
        final a.a.c.b.g_2 _statement = a.a.c.b.g_2.a(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name once, before the loop, so the column order of SELECT *
            // does not matter. If a named column is missing, getColumnIndexOrThrow throws
            // IllegalArgumentException before any row is read.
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
            // The list is sized from the row count. When no row exists, the caller gets an empty
            // list, never null.
            final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
            // moveToNext starts from before the first row, so the loop also reads the first row.
            // It ends after the last row.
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
                // getString returns null for a NULL column, and that null is passed straight to
                // the converter.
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
                // taskId is nullable, so NULL is checked before getLong. That keeps a missing task
                // distinct from a task whose id is 0, and matches the null branch used when
                // binding index 9.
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
                // Reading through isNull keeps a NULL latitude as null. getDouble alone could not
                // tell "no location" from a real 0.0 degrees, which is a valid coordinate on the
                // equator.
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
            // The cursor is closed in finally, so an exception thrown while mapping a row or
            // inside a converter still releases it. Only after that is _statement.b() called.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<PublishEntity> getById(final long publishId) {
        final String _sql = "SELECT * FROM publish_entity WHERE publishId = ?";
        final a.a.c.b.g_2 _statement = a.a.c.b.g_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, publishId);
        final Cursor _cursor = __db.query(_statement);
        try {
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
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<PublishEntity> getByGoalId(final long goalId) {
        final String _sql = "SELECT * FROM publish_entity WHERE goalId = ?";
        final a.a.c.b.g_2 _statement = a.a.c.b.g_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, goalId);
        final Cursor _cursor = __db.query(_statement);
        try {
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
            _cursor.close();
            _statement.b();
        }
    }
}
