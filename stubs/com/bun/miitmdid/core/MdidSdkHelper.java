/*
 * Stand-in for the MSA OAID SDK's entry point (com.bun.miitmdid, not served); see MdidSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
