package sdk.shared.android.intent;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pushservice.PushType;

/**
 * Hands what a vendor channel received to the app: the intent gets the channel's push_app number
 * under the key and goes out as a broadcast limited to this app's package (BasePushMessageReceiver reads it).
 */
public final class PushIntentHelper {
    private PushIntentHelper() {
    }

    public static void sendPushIntent(PushType type, Intent intent, String key, Context context, Intent target) {
        target.putExtra(key, String.valueOf(type.value()));
        target.setPackage(context.getPackageName());
        context.sendBroadcast(target);
    }
}
