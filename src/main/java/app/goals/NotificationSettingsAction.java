/*
 * Opens the app's notification settings for the held activity. On MIUI ROMs, as RomDetector
 * reports them, it goes straight to the app details settings. Elsewhere it starts the system
 * notification-settings screen, passing the package and uid both in the platform extras and in the
 * app_package and app_uid extras. Any exception while building or starting that intent falls back
 * to the app details settings.
 */
package app.goals;

import android.app.Activity;
import android.content.Intent;

import app.common.util.AppUtilsKt;
import app.device.util2.RomDetector;

import com.iqiyi.flag.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationSettingsAction extends Lambda implements Function0 {
    public final MainActivity $activity;

    public NotificationSettingsAction(MainActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        Activity $this$go2IntentNotification = this.$activity;
        if ($this$go2IntentNotification == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "$this$go2IntentNotification");
            throw null;
        }
        Intent localIntent = new Intent();

        try {
            if (RomDetector.instance.isMiui()) {
                AppUtilsKt.openAppDetailsSettings($this$go2IntentNotification);
            } else {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", $this$go2IntentNotification.getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", $this$go2IntentNotification.getApplicationInfo().uid);
                localIntent.putExtra("app_package", $this$go2IntentNotification.getPackageName());
                localIntent.putExtra("app_uid", $this$go2IntentNotification.getApplicationInfo().uid);
                $this$go2IntentNotification.startActivity(localIntent);
            }

        } catch (Exception e) {
            AppUtilsKt.openAppDetailsSettings($this$go2IntentNotification);
        }

        return Unit.INSTANCE;
    }
    }
