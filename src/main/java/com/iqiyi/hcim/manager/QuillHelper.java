/*
 * Static front for LoginCoroutine log storage. Writing, reading and listing happen only while
 * isPermit holds; otherwise write drops the entry, read returns "" and fileList returns an empty
 * list. writeLog and uploadLog skip the check.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.utils.L;

import app.upload.LoginCoroutine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuillHelper {

    public static void init(Context context) {
        try {
            LoginCoroutine.INSTANCE.init(context);
        } catch (Exception e) {
            L.e("QuillHelper init", e);
        }
    }

    public static void write(String entry) {
        L.d("Q> " + entry);
        if (isPermit()) {
            LoginCoroutine.INSTANCE.write(entry);
        }
    }

    /**
     * Unlike write, this always forwards the entry, whatever isPermit returns.
     */
    public static void writeLog(String entry) {
        L.d("KEPLER > " + entry);
        LoginCoroutine.INSTANCE.write(entry);
    }

    public static String read(String fileName) {
        if (isPermit()) {
            return LoginCoroutine.INSTANCE.read(fileName);
        }
        return "";
    }

    public static List<File> fileList() {
        if (isPermit()) {
            return LoginCoroutine.INSTANCE.fileList();
        }
        return new ArrayList<>();
    }

    public static void uploadLog(String json) {
        L.d("Q> upload log");
        LoginCoroutine.INSTANCE.upload(HCSDK.INSTANCE.getSDKContext(), json);
    }

    /**
     * Any exception, such as the SDK context or domain lookup failing, counts as not permitted, so
     * the gated calls then do nothing.
     */
    public static boolean isPermit() {
        try {
            return DomainManager.getInstance().isHotchat()
                    || EnvironmentHelper.isDemo(HCSDK.INSTANCE.getSDKContext());
        } catch (Exception ignored) {
            return false;
        }
    }
}
