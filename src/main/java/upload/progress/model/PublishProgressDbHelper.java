/*
 * Opens the database file veldarex.db at schema version 1 and defines its single publish_progress
 * table, keyed by fileKey. The same create statement runs on first creation and after any version
 * change.
 */
package upload.progress.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.jetbrains.annotations.NotNull;

public final class PublishProgressDbHelper extends SQLiteOpenHelper {
    public final String createSql;
    public final String dropSql;

    public PublishProgressDbHelper(@NotNull Context context){
        super(context,"veldarex.db",null, 1);
        String CreateSql = "CREATE TABLE publish_progress (" +
                "fileKey TEXT PRIMARY KEY," +
                "uploadId TEXT," +
                "md5 TEXT," +
                "progressIndex INTEGER"+")";
        String dropSql= "DROP TABLE IF EXISTS publish_progress";
        createSql = CreateSql;
        this.dropSql=dropSql;
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase db) {
        db.execSQL(this.createSql);
    }

    /**
     * Any version change, up or down, drops the table and recreates it empty, so stored progress
     * rows do not survive a schema change.
     */
    @Override
    public void onUpgrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(this.dropSql);
        db.execSQL(this.createSql);
    }

    @Override
    public void onDowngrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(this.dropSql);
        db.execSQL(this.createSql);
    }
}
