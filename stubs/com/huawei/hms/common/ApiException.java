package com.huawei.hms.common;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
