/*
 * Adds a patch directory's native libraries and dex files to the running app, recording each
 * success in PushSdkLoadResult flags. installPushLibrary hands patchDir/lib to LibraryLoader for
 * the app's PathClassLoader; installPushSdk gathers every existing file in patchDir/dex and passes
 * them with an optimized-dex directory from PushSdkFileUtils to DexLoader.installDex. Each method
 * returns early on failure, so its flag is set only on the success path.
 */
package com.tencent.tinker.loader.pushsdk;

import android.app.Application;
import android.util.Log;

import com.tencent.tinker.loader.TinkerDexLoader;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.ArrayList;

public class PushSdkInstaller {

    public static final String TAG = "SdkInstaller";

    public static void installPushLibrary(Application application, String patchDir) {

        File libDir = new File(patchDir,"lib");
        PathClassLoader classLoader = (PathClassLoader)application.getClassLoader();
        try {
            LibraryLoader.installNativeLibraryPath(classLoader,libDir);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }

        // Reached only when installNativeLibraryPath threw nothing.
        PushSdkLoadResult.isLibSuccess = true;

    }

    public static void installPushSdk(Application application, String patchDir) {

        File dexDir = new File(patchDir, "dex");
        // listFiles gives null when the directory is missing or not a directory; that case and an
        // empty directory both end at the "no sdk loaded" return.
        File[] listFiles = dexDir.listFiles();

        File sdkOptDir = PushSdkFileUtils.getSdkDexOptPath(application);
        ArrayList<File> dexList = new ArrayList<>();

        if (listFiles != null && listFiles.length > 0) {
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                File f = listFiles[i];
                if (f.exists()) {
                    Log.i(TAG,"patch:" + f.getName());
                    dexList.add(f);
                }
            }
        }

        if (dexList.isEmpty()) {
            Log.e(TAG,"no sdk loaded");
            return;
        }

        // This loader is only null-checked and logged; installDex receives the application
        // instead.
        PathClassLoader loader = (PathClassLoader) TinkerDexLoader.class.getClassLoader();

        if (loader != null) {
            Log.i(TAG,"classloader: " + loader.toString());
        } else {
            Log.e(TAG,"classloader is null");
            return;
        }

        try {
            DexLoader.installDex(application, sdkOptDir, dexList);
        } catch (Throwable e) {
            Log.e(TAG,"error loading dex");
            e.printStackTrace();
            return;
        }

        // Set only after installDex returned without throwing.
        PushSdkLoadResult.isSdkSuccess = true;
        ClassLoader loaderNew = application.getClassLoader();
        Log.i(TAG,"after loaded classloader: " + loaderNew.toString());
    }
}
