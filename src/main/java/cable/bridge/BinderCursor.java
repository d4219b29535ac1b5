/*
 * Carries an IBinder through a content-provider query: the constructor stores the binder under
 * "KEY_BRIDGE" in the cursor's own extras Bundle, and getBinder reads it back from any Cursor's
 * extras, returning null for a null cursor.
 */
package cable.bridge;

import android.support.v4.app.BundleCompat;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

public class BinderCursor extends MatrixCursor {

    public static final String[] BRIDGE_COLUMNS = {"bridge"};
    public Bundle extras = new Bundle();

    public static IBinder getBinder(Cursor cursor) {
        if (cursor != null) {
            Bundle extras = cursor.getExtras();
            return BundleCompat.getBinder(extras, "KEY_BRIDGE");
        }
        return null;
    }

    public BinderCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        extras.putBinder("KEY_BRIDGE", binder);
    }


    @Override
    public Bundle getExtras() {
        return extras;
    }
}
