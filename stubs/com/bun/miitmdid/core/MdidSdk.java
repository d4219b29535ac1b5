/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served). Plain stand-in for a device
 * without an OAID service: the listener hears at once that ids are not supported, with no
 * supplier, and the SDK's "device not supported" code comes back.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
