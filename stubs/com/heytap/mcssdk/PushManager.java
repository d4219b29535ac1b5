package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** Reports registration failure (code -1) to the callback. */
    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (callback != null) callback.onRegister(-1, null);
    }

    public void unRegister() {
    }
}
