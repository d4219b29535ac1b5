package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    /** Reports state 1 (not turned on) to the listener. */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(1);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(0);
    }

    public String getRegId() {
        return null;
    }

    public boolean isSupport() {
        return false;
    }
}
