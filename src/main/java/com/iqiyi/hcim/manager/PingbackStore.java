/*
 * Keeps pingback JSON records that failed to upload in rolling log files under the app's external
 * files directory, and reads them back later for batch upload. init must run first: until it sets
 * sManager, write is ignored, read returns null and getFileList returns null. write puts a comma
 * after each record, which buildJsonArray relies on when turning the text into a JSONArray.
 * batchUpload runs PingbackBatchUploader on one shared background thread.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;

import app.upload.PingbackBatchUploader;
import app.upload.PingbackFileFactory;
import app.upload.PingbackFileFilter;
import app.upload.PingbackStoreThreadFactory;
import app.upload.RollingLogFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public final class PingbackStore {

    public static final long MAX_LENGTH = 10240L;
    public static final String PREFIX = "PB";
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new PingbackStoreThreadFactory());

    public static final PingbackStore INSTANCE = new PingbackStore();

    public static ConnectivityManager sConnManager;
    public static RollingLogFile sManager;

    /**
     * sManager is built only once, and only when getExternalFilesDir returns a folder. Later calls
     * just refresh sConnManager.
     */
    public final void init(Context context) {
        sConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        File folder = context.getExternalFilesDir("KeplerPingback");
        if (folder != null && sManager == null) {
            if (!folder.exists()) folder.mkdirs();
            String dir = folder.getAbsolutePath();
            sManager = new RollingLogFile(
                    dir, MAX_LENGTH,
                    new PingbackFileFilter(this),
                    new PingbackFileFactory(this, folder)
            );
        }
    }

    public final void write(String message) {
        if (sManager != null) {
            sManager.appendToCurrent("\n" + message + ",\n");
        }
    }

    public final String read(String fileName) {
        return sManager != null ? sManager.readFile(fileName) : null;
    }

    public final List<File> getFileList() {
        try {
            return sManager.listLogFiles();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The executor is single-threaded, so overlapping calls upload one after another.
     */
    public final void batchUpload() {
        EXECUTOR.execute(new PingbackBatchUploader(this));
    }

    /**
     * Swaps the final character of s for "]". Parsing still needs s to begin with "[", and any
     * failure is logged and yields null, as does an empty s.
     */
    public final JSONArray buildJsonArray(String s) {
        //并不是标准的json格式，特殊处理下
        try {
            if (!TextUtils.isEmpty(s)) {
                s = s.substring(0, s.length() - 1) + "]";
                return new JSONArray(s);
            }
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

}
