/*
 * Callback that takes a String, rejects null, and asks the main activity for READ_EXTERNAL_STORAGE
 * with the read-storage rationale text.
 */
package app.goals;

import app.ui.base.BaseActivity;

import com.iqiyi.flag.R;
import com.iqiyi.flag.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadStoragePermissionAction extends Lambda implements Function1 {
    public final MainActivity $activity;

    public ReadStoragePermissionAction(MainActivity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        if (it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            String readRationale = this.$activity.getString(R.string.permission_rationale_read_external_storage);
            MainActivity activity = this.$activity;
            String permission = "android.permission.READ_EXTERNAL_STORAGE";
            // The rationale string must be non-null; otherwise the check throws before
            // requestPermission is called.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(readRationale, "readRationale");
            // Only the permission and the rationale are given; the four trailing arguments are
            // passed as null.
            activity.requestPermission(permission, readRationale, null, null, null, null);
            return Unit.INSTANCE;
        }
    }
}
