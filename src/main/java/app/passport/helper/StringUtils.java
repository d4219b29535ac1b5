/*
 * Static helpers for the passport module: file reading with per-path read/write locks, package and
 * device queries, code-to-name mappings, byte length, and root and email checks. readFile,
 * getFileLock and removeFileLock share the fileLocks map. A lock is created on demand for a path
 * and dropped again once nobody holds or waits on it. Several methods simply delegate to
 * PassportUtils.
 */
package app.passport.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import passport.login.core.LoginSession;
import app.plugin.util.PluginUtils;
import passport.helper.PassportUtils;

public class StringUtils extends PassportUtils {

    /**
     * Maps an absolute path to its lock. Every access to the map in this class is synchronized on
     * it, so lookup-then-create and check-then-remove are each atomic.
     */
    public static final ConcurrentMap<String, ReentrantReadWriteLock> fileLocks = new ConcurrentHashMap<>();

    /**
     * 获取文件内容
     *
     * @param file 文件对象
     *
     * @return 文件内容字符串
     */
    public static String readFile(final File file) {
        // A null or missing file yields the empty string without touching the lock map.
        if ((null == file) || !file.exists()) {

            return "";
        }

        StringWriter stringWriter = new StringWriter();
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        // The read lock lets concurrent readers of the same path proceed while excluding a holder
        // of that path's write lock.
        ReentrantReadWriteLock lock = getFileLock(file.getAbsolutePath());

        if (null != lock) {
            lock.readLock().lock();
        }

        try {

            inputStream = new FileInputStream(file);

            if (TextUtils.isEmpty("UTF-8")) {
                inputStreamReader = new InputStreamReader(inputStream);
            } else {
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            }

            char[] buffer = new char[1024 * 4];
            int len;

            // Reads in 4096-char chunks until read returns -1, so files of any size are copied in
            // full.
            while (-1 != (len = inputStreamReader.read(buffer))) {
                stringWriter.write(buffer, 0, len);
            }

            return stringWriter.toString();
        } catch (IOException e) {

            // An IOException is logged and the method falls through to return the empty string, so
            // an empty result can mean either an empty file or a failed read.
            PluginUtils.logException(e);
        } finally {
            // Readers are closed before the stream, and closeQuietly ignores the nulls left by an
            // early failure.
            closeQuietly(inputStreamReader);
            closeQuietly(stringWriter);
            closeQuietly(inputStream);

            if (null != lock) {
                lock.readLock().unlock();
            }

            // Tries to drop the map entry after the read lock is released. The entry stays if
            // another thread still holds or waits on the lock.
            removeFileLock(file.getAbsolutePath());
        }

        return "";
    }

    /**
     * Returns false when the package manager throws NameNotFoundException, which is logged.
     */
    public static boolean isPackageInstalled(@NonNull Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PluginUtils.logExceptionWithTag("PsdkUtils", e);
        }

        return (packageInfo != null);
    }

    /**
     * Returns this app's last update time in epoch milliseconds, or -1 if the lookup fails.
     */
    public static long getLastUpdateTime(@NonNull Context context) {
        long lastUpdateTime = -1;
        try {
            lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            PluginUtils.logExceptionWithTag("PsdkUtils", e);
        }
        return lastUpdateTime;
    }


    public static boolean isNotNumeric(String value) {
        return PassportUtils.isNotNumeric(value);
    }

    /**
     * True for any non-null string except "", so whitespace-only strings count as non-empty.
     */
    public static boolean isNotEmpty(String value) {
        return ((value != null) && (!"".equals(value)));
    }

    /**
     * Builds "Android" + release + "-" + manufacturer + "-" + product + "(" + model + ")". For
     * example, release 9, manufacturer X, product p1 and model M1 give Android9-X-p1(M1).
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder("Android").append(PassportUtils.getAndroidRelease()).append("-").append(Build.MANUFACTURER + "-" + Build.PRODUCT).append("(");
        return sb.append(Build.MODEL).append(")").toString();
    }

    public static String getOperatorCode() {
        // Maps the session's requestCode 1, 2 or 3 to an operator code; any other value gives the
        // empty string.
        int requestCode = LoginSession.LoginSessionHolder.instance.requestCode;
        switch (requestCode) {
            case 1:
                return "pcmcc";
            case 2:
                return "pcucc";
            case 3:
                return "pctcc";
        }
        return "";
    }

    /**
     * Null is ignored, and an IOException from close is logged rather than thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            PluginUtils.logExceptionWithTag("PsdkUtils", e);
        }
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return PassportUtils.getActiveNetworkInfo(context);
    }

    /**
     * Maps a passport type number to its platform name; for example, 29 gives pwechat, and
     * unlisted numbers give the empty string.
     */
    public static String getPlatformName(int passportType) {
        String platformName = "";
        switch (passportType) {
            case 4:
                platformName = "pqq";
                break;
            case 2:
                platformName = "psina";
                break;
            case 1:
                platformName = "pbaidu";
                break;
            case 28:
                platformName = "pfacebook";
                break;
            case 29:
                platformName = "pwechat";
                break;
            case 30:
                platformName = "pxiaomi";
                break;
            case 32:
                platformName = "pgoogle";
                break;
            default:
                break;
        }
        return platformName;
    }

    /**
     * 返回 value 的 {@link String} 值，为空时返回默认值
     *
     * @param value        要判断的对象
     * @param defaultValue 默认值
     *
     * @return value 的 {@link String} 值或默认值
     */
    public static String valueOrDefault(Object value, String defaultValue) {
        // Returns defaultValue when value is null or its string form is empty, e.g. "" gives
        // defaultValue.
        return ((value == null) || TextUtils.isEmpty(String.valueOf(value))) ? defaultValue : String.valueOf(value);
    }

    public static boolean isValidPhone(String phoneNumber, String regionCode) {
        return PassportUtils.isValidPhone(phoneNumber, regionCode);
    }

    /**
     * Returns the existing lock for the path, or creates and stores a new one, so all callers for
     * one path share a lock until it is removed.
     */
    public static ReentrantReadWriteLock getFileLock(String path) {
        synchronized (fileLocks) {
            if (fileLocks.containsKey(path)) {
                return fileLocks.get(path);
            }

            if (!fileLocks.containsKey(path)) {
                fileLocks.put(path, new ReentrantReadWriteLock());
            }

            return fileLocks.get(path);
        }
    }

    /**
     * Removes the entry only when no thread is queued on the lock and no thread holds any of
     * it.
     */
    public static void removeFileLock(String path) {
        synchronized (fileLocks) {
            if (fileLocks.containsKey(path)) {
                ReentrantReadWriteLock lock = fileLocks.get(path);

                if (!lock.hasQueuedThreads() && (lock.getReadLockCount() == 0) && !lock.isWriteLocked()) {
                    fileLocks.remove(path);
                }
            }
        }
    }

    /**
     * Counts bytes in GBK, where a Chinese character takes 2 bytes and an ASCII letter 1, so "a中"
     * gives 3. If GBK is unsupported, the platform default charset is used, and null or empty
     * input gives 0.
     */
    public static int getByteLength(String str) {
        int length = 0;
        if (TextUtils.isEmpty(str)) {
            return length;
        }
        try {
            length = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException exception) {
            length = str.getBytes().length;
        }
        return length;
    }

    /**
     * True if an su file exists in any of the five listed directories.
     */
    public static boolean isRooted() {
        String[] paths = null;

        paths = new String[]{
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/"
        };

        for (String path : paths) {
            if ((new File(path + "su").exists())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher matcher = p.matcher(strEmail);
        return matcher.matches();
    }

}
