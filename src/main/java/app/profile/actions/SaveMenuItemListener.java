/*
 * Toolbar menu listener for ModifyProfileActivity. For the R.id.menu_item item, it starts the
 * profile update when the basic network type is 1 or 2, and otherwise shows a bad-network toast.
 */
package app.profile.actions;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.device.util2.NetworkTypeKt;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SaveMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final ModifyProfileActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullExpressionValue(item, "it");
        // Other items are also reported as handled, but they trigger nothing.
        if (item.getItemId() != R.id.menu_item) {
            return true;
        }
        int basicNetworkType = NetworkTypeKt.getBasicNetworkType(this.activity);
        // Collapses the type to a flag: 1 or 2 becomes 1 and every other value becomes 0, so a
        // type of 3 leads to the toast.
        if (basicNetworkType == 1 || basicNetworkType == 2) {
            basicNetworkType = 1;
        } else {
            basicNetworkType = 0;
        }
        if (basicNetworkType != 0) {
            this.activity.launchProfileUpdate();
        } else {
            PassportUtilsKt.showToastRes(this.activity, R.string.bad_network_need_retry, new Object[0], null);
        }
        return true;
    }

    public SaveMenuItemListener(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
