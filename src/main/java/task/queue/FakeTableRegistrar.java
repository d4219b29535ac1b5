/*
 * A table descriptor that registers itself with the content provider as soon as it is constructed.
 * It contributes no schema and no filtering: the selection is null, the selection arguments are
 * empty, endRegister reports true, and onCreate and onUpgrade leave the database untouched.
 */
package task.queue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.velreren.basecore.db.QiyiContentProvider;

/**
 * 向 QiyiContentProvider 注册名为 end_fake_tbl 的伪表
 */
public class FakeTableRegistrar implements QiyiContentProvider.ITable {

    public FakeTableRegistrar(Context context) {
        QiyiContentProvider.register(context,"end_fake_tbl",this);
    }

    @Override
    public String getSelection(ContentValues values) {
        return null;
    }

    @Override
    public String[] getSelectionArgs(ContentValues values) {
        return new String[0];
    }

    @Override
    public boolean endRegister()
    {
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase database, QiyiContentProvider.DbHelper.Executor mode)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion, QiyiContentProvider.DbHelper.Executor mode)
    {

    }
}
