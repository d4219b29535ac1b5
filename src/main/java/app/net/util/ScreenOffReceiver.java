/*
 * Waits for the screen-off broadcast. When it arrives, the receiver unregisters itself and quietly
 * kills the patch result service carried by its callback.
 */
package app.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velreren.qyhotfix.tinker.PatchResultServiceEx;
import com.tencent.tinker.lib.util.TinkerLog;

public class ScreenOffReceiver extends BroadcastReceiver {
    public final PatchResultServiceEx.ScreenOffWaiter.ScreenOffCallback listener;

    public ScreenOffReceiver(PatchResultServiceEx.ScreenOffWaiter screenOffWaiter, PatchResultServiceEx.ScreenOffWaiter.ScreenOffCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent becomes an empty action, so the equals check below fails instead of
        // throwing.
        final String action = (intent == null ? "" : intent.getAction());
        TinkerLog.i("Tinker.AppPatchResult", "ScreenReceiver action [%s] ", action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Unregistering before the kill means later screen-off broadcasts no longer reach this
            // receiver.
            context.unregisterReceiver(this);
            PatchResultServiceEx.ScreenOffWaiter.ScreenOffCallback callback = listener;
            if (callback != null) {
                // The listener must be a PatchResultCallback, because the cast would throw
                // ClassCastException for any other callback type.
                PatchResultServiceEx.killQuietly(((PatchResultCallback) callback).service);
            }
        }
    }
}
