/*
 * Reacts to each app-config Resource that LiveData delivers, and acts only when the status is
 * SUCCESS. It first compares the server's privacy policy version with the one stored in
 * PrefSettings. It then either shows the privacy dialog or goes straight to the phone-state
 * permission request, and finally stores a positive publishing limit. Both steps read the same
 * resource data, and PrefSettings carries the state between runs. When the dialog is shown,
 * PrivacyAgreedAction is set as its dismiss callback, so the permission request follows the dialog
 * instead of running at once.
 */
package app.goals;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.data.model.AppConfigInfo;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.permission.PrivacyDialogActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfigObserver<T> implements Observer<T> {
    public final MainActivity activity;

    @Override
    public void onChanged(T o) {
        Resource resource = (Resource) o;
        // A null resource or any status other than SUCCESS is ignored entirely, so neither the
        // policy check nor the publishing limit runs for loading or error states.
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            AppConfigInfo policyInfo = (AppConfigInfo) resource.getData();
            if (policyInfo != null) {
                String version = policyInfo.getPolicyVersion();
                if (version != null) {
                    String localVersion = PrefSettings.INSTANCE.getPRIVACY_POLICY_VERSION();
                    // The dialog shows when the version differs from the stored one or agreement
                    // is not recorded; e.g. stored "2" with server "3" shows it even after an
                    // earlier agreement. The new version is saved and agreement reset to false
                    // before the dialog starts.
                    if ((!kotlin.jvm.internal.Intrinsics.areEqual(version, localVersion) || !PrefSettings.INSTANCE.getPRIVACY_POLICY_AGREED())) {
                        PrefSettings.INSTANCE.setPRIVACY_POLICY_VERSION(version);
                        PrefSettings.INSTANCE.setPRIVACY_POLICY_AGREED(false);
                        PrivacyDialogActivity.Companion.start(this.activity);
                        PrivacyDialogActivity.Companion.setDismissCallback(new PrivacyAgreedAction(this));
                    } else {
                        MainActivity.requestPhoneStatePermission(this.activity);
                    }
                }
            }

            // maxPublish stays 0 unless the server count is positive, and 0 leaves the stored
            // limit unchanged; e.g. a null or -1 count keeps the old setting, while 5 stores 5.
            int maxPublish = 0;
            AppConfigInfo info = (AppConfigInfo) resource.getData();
            Integer publishingMaxCountInt = null;
            if (info != null) {
                publishingMaxCountInt = info.getPublishingMaxCount();
                if (publishingMaxCountInt != null) {
                    boolean positive = publishingMaxCountInt > 0;
                    if (positive) {
                        maxPublish = publishingMaxCountInt;
                    }

                }
            }
            if (maxPublish != 0) {
                PrefSettings.INSTANCE.setMAX_PUBLISHING_NUM(maxPublish);
            }
        }

    }

    public AppConfigObserver(MainActivity activity) {
        this.activity = activity;
    }
}
