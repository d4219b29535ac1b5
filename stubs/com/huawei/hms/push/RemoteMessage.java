package com.huawei.hms.push;

/**
 * Stand-in for the vendor push SDK (not served; a device service): the vendor never delivers anything here, so these callbacks are only reached by the app code that declares them.
 */
public class RemoteMessage {

    private String data = "";
    private Notification notification;

    /** The data payload, "" when there is none. */
    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
