/*
 * Decides whether the calling process is the app's main process and caches the answer in a static
 * field. The main process name comes from ApplicationInfo.processName, falling back to the package
 * name. The current process name is found by matching the pid among ActivityManager's running
 * processes, falling back to the first line of /proc/<pid>/cmdline. The first call compares the
 * two names and stores the result, and later calls return the stored value.
 */
package app.pingback.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import pingback.log.PingbackLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for process control.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ProcessUtils
{
    /**
     * Null until the first isMainProcess call computes it; because it is public, setting it back
     * to null forces the next call to recompute.
     */
    public static Boolean mainProcessFlag;

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            // The null check runs before the cache is consulted, so a null context throws even
            // after the answer has been stored.
            throw new IllegalArgumentException("Null Context!");
        }
        if (mainProcessFlag == null) {
            String mainProcess = null;
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                mainProcess = appInfo.processName;
            }
            // Covers both a missing ApplicationInfo and a null or empty processName.
            if (TextUtils.isEmpty(mainProcess)) {
                mainProcess = context.getPackageName();
            }

            String curProcess = null;
            int myPid = Process.myPid();
            // A RuntimeException from the service lookup is swallowed and leaves curProcess null,
            // so the /proc fallback runs.
            try { // byActivityManager
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes != null) {
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            if (process.pid == myPid) {
                                curProcess = process.processName;
                                break;
                            }
                        }
                    }
                }
            } catch (RuntimeException ex) {
                // ignored
            }

            if (curProcess == null) {
                FileReader reader = null;
                BufferedReader bufferedReader = null;
                try {
                    reader = new FileReader(String.format(Locale.US, "/proc/%d/cmdline", myPid));
                    bufferedReader = new BufferedReader(reader);
                    // String.trim removes every leading and trailing char up to U+0020, which
                    // strips the NUL padding after the name in cmdline.
                    curProcess = bufferedReader.readLine().trim();
                } catch (IOException ex) {
                    // On a read failure curProcess stays null.
                    PingbackLog.logError("PingbackManager.ProcessUtils", ex);
                }
                finally {
                    // The buffered reader is closed before the underlying reader, and each close
                    // failure is ignored independently.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        }
                        catch (IOException ex) {
                            // ignored
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        }
                        catch (IOException ex) {
                            // ignored
                        }
                    }
                }
            }

            // TextUtils.equals accepts nulls; if both lookups failed, curProcess is null, the
            // result is false, and that false is cached.
            mainProcessFlag = TextUtils.equals(curProcess, mainProcess);
        }
        return mainProcessFlag;
    }

}
