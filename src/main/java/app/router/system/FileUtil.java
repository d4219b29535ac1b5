/*
 * Finds the current process's name and reads and writes whole text files, with closeQuietly
 * releasing each reader and writer in finally blocks. getProcessName tries the activity manager's
 * running-process list and falls back to procfs. The file helpers print I/O errors instead of
 * throwing them.
 */
package app.router.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileUtil {

    public static Boolean isMainProcess;

    public static String cachedProcessName;

    public static String getProcessName(Context context) {
        // A non-empty cachedProcessName short-circuits both lookups.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // A null process list makes this loop throw, which is caught and sends control to the
            // procfs fallback.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception ignore) {
        }
        // Fall back to reading the process name from procfs.
        BufferedReader reader = null;
        FileReader fr = null;
        String name = null;
        try {
            fr = new FileReader(String.format(Locale.US, "/proc/%d/cmdline", Process.myPid()));
            reader = new BufferedReader(fr);
            // trim strips trailing NUL padding from cmdline, since NUL is below the space
            // character it removes; if this read fails too, null is returned.
            name = reader.readLine().trim();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(fr);
        }
        return name;
    }


    public static String readFile(File file) {
        // A missing file yields an empty string; a null file throws.
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                // Line separators are dropped, so a file holding "a", a newline and "b" reads back
                // as "ab"; an I/O error returns whatever was read so far.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeFile(File file, String config) {
        // The file must have a parent path, since dir is dereferenced; missing parent directories
        // are created first.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without the append flag truncates, so the file ends up holding only
            // config.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(config);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }


}
