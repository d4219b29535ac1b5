/*
 * Stand-in for the MSA OAID SDK's native loader (com.bun.miitmdid, not served). Plain stand-in:
 * there is no native library to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
