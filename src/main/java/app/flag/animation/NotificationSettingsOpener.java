/*
 * Zero-argument action that tries to open a vendor-specific per-app notification settings screen.
 * If that launch fails, it falls back to the app's general details settings page.
 */
package app.flag.animation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationSettingsOpener extends Lambda implements Function0 {
    public final Activity activity;

    public NotificationSettingsOpener(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        Activity act = this.activity;
        // Any exception from building or starting the intent, such as the component not existing
        // on the device, lands in the catch and takes the fallback.
        try {
            Intent intent = new Intent(act.getPackageName());
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.notificationmanager.AppNotificationSettingsActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // It is started for a result with request code 8000, so the activity's result handler
            // can recognise the return.
            act.startActivityForResult(intent, 8000);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtilsKt.openAppDetailsSettings(act);
        }

        return Unit.INSTANCE;
    }
}
