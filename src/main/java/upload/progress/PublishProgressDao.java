/*
 * Looks up saved progress by file key in the publish_progress table, through a static
 * SQLiteDatabase that callers must assign before use. A lookup copies the four columns of the
 * first matching row into a PublishProgress. Any exception, including the one raised while db is
 * still null, is printed and turned into a null result, and the cursor is closed on every path.
 */
package upload.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import upload.progress.model.PublishProgress;
import upload.progress.model.PublishProgressDbHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishProgressDao {
    public static SQLiteDatabase db;

    public static PublishProgressDbHelper dbHelper;

    // Returns the stored progress for the given file key, or null when there is none or the query fails.
    @Nullable
    public final static PublishProgress findProgress(@NotNull final String key){
        PublishProgress pp=null;
        String[] projection=new String[]{"fileKey","uploadId","md5","progressIndex"};
        String selection="fileKey = ?";
        String[] args=new String[]{key};
        Cursor cur=null;
        try{
            // fileKey is the table's primary key, so at most one row matches, and the loop takes
            // that row and stops.
            cur = (db).query("publish_progress",projection,selection,args,null,null,"fileKey DESC");
            if (cur==null) return null;
            while(cur.moveToNext()){
                    final String fileKey = cur.getString(cur.getColumnIndexOrThrow("fileKey"));
                    final String uploadId = cur.getString(cur.getColumnIndexOrThrow("uploadId"));
                    final String md5 = cur.getString(cur.getColumnIndexOrThrow("md5"));
                    final int progressIndex = cur.getInt(cur.getColumnIndexOrThrow("progressIndex"));
                    pp = new PublishProgress(fileKey, uploadId, md5, progressIndex);
                    break;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if(cur!=null)
                cur.close();
        }
        return pp;
    }
}
