package com.vivo.push;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
