package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public class PushAdapter {
    public void onRegister(int code, String registerId) {
    }

    public void onUnRegister(int code) {
    }

    public void onSetPushTime(int code, String result) {
    }

    public void onGetPushStatus(int code, int status) {
    }

    public void onGetNotificationStatus(int code, int status) {
    }

    public void onSetAliases(int code, List<SubscribeResult> result) {
    }

    public void onUnsetAliases(int code, List<SubscribeResult> result) {
    }

    public void onSetTags(int code, List<SubscribeResult> result) {
    }

    public void onUnsetTags(int code, List<SubscribeResult> result) {
    }

    public void onGetAliases(int code, List<SubscribeResult> result) {
    }

    public void onGetTags(int code, List<SubscribeResult> result) {
    }
}
