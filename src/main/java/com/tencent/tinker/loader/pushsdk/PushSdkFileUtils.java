package com.tencent.tinker.loader.pushsdk;

import android.content.Context;

import java.io.File;

/**
 * Folders of the push SDK kept by the app.
 */
public class PushSdkFileUtils {

    /** Where the optimised dex output of the push SDK goes: files/pushsdk/odex, created if missing. */
    public static File getSdkDexOptPath(Context context) {
        File dir = new File(new File(context.getFilesDir(), "pushsdk"), "odex");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
