/*
 * Owns the session data shared by the app's processes: an id (sent as de), creation time citime, a
 * sequence number, and the time the sequence last changed. The main process creates this data in
 * ensureSession and bumps the sequence in onForeground, publishing each change through
 * GlobalVariableProvider. Other processes register a ContentObserver and copy the published Bundle
 * into the same static fields. sessionLock doubles as the ready flag.
 */
package app.pingback.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.device.DeliverUtils;
import k.b.a.d.internal.PingbackConfig;
import pingback.log.PingbackLog;
import app.pingback.util.ProcessUtils;

import org.velreren.android.pingback.internal.global.GlobalVariableProvider;

/**
 * 会话数据（de、citime、会话序号）管理。
 *
 * <p>主进程负责生成会话数据，其他进程通过 {@link SessionObserver} 同步。
 */
@SuppressWarnings("WeakerAccess")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SessionManager {

    /**
     * Non-null once session data has been created or restored in this process. It is read without
     * locking as a fast path, then checked again under the class lock.
     */
    public static volatile Object sessionLock = null;

    // Session Identifier
    public static String sessionId = "";
    public static int sessionSeq = 0;

    public static long citime = -1L;
    public static long sidUpdateTime = -1L;

    public static long lastPauseTime = 0;
    public static long lastResumeTime = 0;

    public static ContentObserver observer = null;

    public static void registerObserver(Context context) {
        // The main process produces session data itself, so only other processes listen for
        // changes.
        if (observer != null || ProcessUtils.isMainProcess(context)) {
            return;
        }

        synchronized (DeviceUtils.class) {
            if (observer != null) {
                return;
            }
            observer = new SessionObserver(new Handler(Looper.getMainLooper()), context);
            try {
                ContentResolver contentResolver = context.getContentResolver();
                GlobalVariableProvider.initBaseUri(context);
                contentResolver.registerContentObserver(
                        GlobalVariableProvider.baseUri, false,
                        observer
                );
            } catch (SecurityException e) {
                // With logging enabled, a missing permission surfaces as a thrown exception;
                // otherwise it is only logged, and no change notifications arrive.
                if (PingbackLog.isEnabled()) {
                    throw e;
                } else {
                    PingbackLog.logError("PingbackManager.SessionManager", e);
                }
            }
        }
    }


    /**
     * 回到前台时检查会话：暂停超时或距上次更新超过最大时长，则递增会话序号。
     */
    public static void onForeground() {
        // Recorded before the context check, so the resume time updates even without a context.
        lastResumeTime = System.currentTimeMillis();

        boolean shouldUpdate;
        boolean sessionTimeout;
        Context ctx = DeliverUtils.context;
        if (ctx == null) {
            return;
        }
        if (ProcessUtils.isMainProcess(ctx)) {
            // A lastPauseTime of 0 means no pause was recorded, so there is no timeout. For
            // example, paused at t=1000 and resumed at t=1000 + sessionTimeout + 1 bumps the
            // sequence. Otherwise the sequence bumps only when more than maxAge has passed since
            // sidUpdateTime.
            sessionTimeout = lastPauseTime > 0 && (lastResumeTime - lastPauseTime) > PingbackConfig.sessionTimeout;
            shouldUpdate = sessionTimeout || (System.currentTimeMillis() - sidUpdateTime) > PingbackConfig.maxAge;

            if (shouldUpdate) {
                sessionSeq++;
                sidUpdateTime = System.currentTimeMillis();
                logSession();
                // Other processes learn of the new sequence through this notification and their
                // observers.
                GlobalVariableProvider.notifySessionUpdated(ctx);
            }
        }

    }

    public static void ensureSession() {
        if (sessionLock != null) {
            return;
        }

        Context ctx = DeliverUtils.context;
        if (ctx == null) {
            return;
        }

        if (ProcessUtils.isMainProcess(ctx)) {
            // Try to generate new session data.
            boolean sessionUpdated = false;
            if (sessionLock == null) {
                synchronized (SessionManager.class) {
                    if (sessionLock == null) {
                        if (TextUtils.isEmpty(sessionId)) {
                            sessionId = DeviceUtils.generateSessionId();
                        }
                        citime = System.currentTimeMillis();
                        sidUpdateTime = citime;
                        sessionSeq = 0;
                        // Set last, after all the fields, so a thread that sees the volatile lock
                        // as non-null also sees the finished data.
                        sessionLock = new Object();
                        sessionUpdated = true;
                    }
                }
            }
            if (sessionUpdated) {
                // Notified outside the lock, and only by the thread that built the data.
                GlobalVariableProvider.notifySessionUpdated(ctx);
            }
            PingbackLog.logInfo(
                    "PingbackManager.SessionManager", "Generated new session data, de: ", sessionId, ", citime: ", citime, ", session seq: ", sessionSeq
            );
        } else {
            registerObserver(ctx);
            // Restore session data shared by the main process.
            if (sessionLock == null) {
                synchronized (SessionManager.class) {
                    if (sessionLock == null) {
                        // A null Bundle leaves the defaults in place, yet the lock is still set,
                        // so no further restore happens here; later values come only through the
                        // observer.
                        restoreSession(GlobalVariableProvider.getGlobalVariables(ctx));
                        sessionLock = new Object();
                    }
                }
            }
        }
    }

    public static void restoreSession(@Nullable Bundle variables) {
        if (variables != null) {
            // Keys must match what the main process publishes. Missing keys read as null for de
            // and 0 for the numbers.
            sessionId = variables.getString("de");
            citime = variables.getLong("citime");
            sessionSeq = variables.getInt("session_seq");
            sidUpdateTime = variables.getLong("sid_update_time");

            String log = sessionId + '.' + sessionSeq;
        }
    }

    public static void markPaused() {
        lastPauseTime = System.currentTimeMillis();
    }

    public static void logSession() {
        String log = sessionId + '.' + sessionSeq;
    }
}
