/*
 * Stand-in for Baidu's CommonParam (a vendor device-id SDK, not served). Plain stand-in: the CUID
 * is derived from this device's ANDROID_ID, so it stays the same for one device.
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class CommonParam {

    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString().replace("-", "").toUpperCase();
    }
}
