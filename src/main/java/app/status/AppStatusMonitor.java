/*
 * Tracks whether any activity of the app, across all its processes, is started, and announces
 * foreground and background transitions. Each process counts its own started activities in the
 * lifecycle callbacks and reports that count with a flag through reportActivityState. The main
 * process applies the report directly; other processes send the same values as a content provider
 * update. updateProcessActivity sums the per-process counts: a rise from zero arms a pending
 * resume, a later resume report with the screen unlocked fires the foreground event, and a drop to
 * zero fires the background event. Both events go out as a broadcast and to the listeners, and
 * each records the screen state for the next comparison.
 */
package app.status;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.EltaRio;
import org.velreren.context.provider.EltaRioProvider;

import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;

/**
 * The callbacks only count and report; transitions are decided only in updateProcessActivity.
 */
public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {
    public Context context;
    public String processName;
    /**
     * screenState is sampled on each update; lastScreenState is recorded after each dispatch or
     * skipped dispatch and starts null.
     */
    public ScreenState screenState;
    public ScreenState lastScreenState;
    /**
     * Activities of this process that have started and not yet stopped; this is the activity_cnt
     * value sent in each report.
     */
    public volatile AtomicInteger activityCount = new AtomicInteger(0);
    public boolean homeKeyPressed = false;
    /**
     * Non-null between a rise from zero and the resume report that completes the foreground event;
     * it carries the reason to report then.
     */
    public PendingResume pendingResume = null;
    /**
     * Latest count reported per process name; put replaces a process's old entry, so each process
     * counts once in the total.
     */
    public volatile ConcurrentHashMap<String, Integer> processActivityCounts = new ConcurrentHashMap<>();
    public List<StatusListener> listeners = new ArrayList();

    public interface StatusListener {
        void onEnterBackground(String str);

        void onEnterForeground(String str, String str2);
    }

    enum ScreenState {
        SCREEN_OFF("screen off"),
        SCREEN_ON_LOCKED("screen on locked"),
        SCREEN_ON_UNLOCK("screen on unlocked");
        
        public String label;

        ScreenState(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * The holder class defers construction to the first getInstance call, and JVM class
     * initialization creates the instance exactly once.
     */
    public static AppStatusMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    }

    static class PendingResume {
        public String reason;

        public PendingResume() {
        }
    }

    /**
     * A broadcast failure is only printed, so listeners still run. Clearing pendingResume
     * afterwards stops a later resume report from firing a second foreground event, and the stored
     * screen state becomes the baseline for the next transition.
     */
    private void dispatchEnterForeground(String reason, String activityName) {
        String message = "dispatchEnterForeground reason=" + reason + ", homekey: " + this.homeKeyPressed + ", screen state: " + this.screenState + ", activityName: " + activityName;
        DebugLog.info("AppStatusMonitor", message);
        Intent intent = new Intent("org.velreren.video.action.ENTER_FOREGROUND");
        intent.putExtra("reason", reason);
        try {
            this.context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        for (StatusListener l : this.listeners) {
            l.onEnterForeground(reason, activityName);
        }
        this.pendingResume = null;
        this.lastScreenState = getScreenState(this.context);
    }

    /**
     * Same sequence as the foreground path, but there is no pending resume to clear.
     */
    public final void dispatchEnterBackground(String reason) {
        String message = "dispatchEnterBackground reason=" + reason + ", homekey: " + this.homeKeyPressed + ", screen state: " + this.screenState;
        DebugLog.info("AppStatusMonitor", message);
        Intent intent = new Intent("org.velreren.video.action.ENTER_BACKGROUND");
        intent.putExtra("reason", reason);
        try {
            this.context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        for (StatusListener l : this.listeners) {
            l.onEnterBackground(reason);
        }
        this.lastScreenState = getScreenState(this.context);
    }

    // flag 1 marks the first started activity, flag 2 a resumed one
    public final void dispatchActivityState(String reason, String activityName, int count) {
        // Flag 1 only arms the pending resume; flag 2 fires the foreground event only if one is
        // armed; any other flag, such as 4, just logs.
        if (count == 1) {
            this.pendingResume = new PendingResume();
            this.pendingResume.reason = reason;
        } else if (this.pendingResume == null || count != 2) {
            DebugLog.verbose("AppStatusMonitor", "no pending result or not in resume");
        } else {
            dispatchEnterForeground(reason, activityName);
        }
    }

    public final ScreenState getScreenState(Context context) {
        // If the power service is missing or throws, screenOn stays true and the result depends on
        // the keyguard check.
        PowerManager power = (PowerManager) context.getSystemService("power");
        boolean screenOn = true;
        if (power != null) {
            try {
                // isInteractive exists from API 20, so levels 19 and below use isScreenOn.
                if (Build.VERSION.SDK_INT > 19) {
                    screenOn = power.isInteractive();
                } else {
                    screenOn = power.isScreenOn();
                }
            } catch (RuntimeException e) {
                PluginUtils.logException((Throwable) e);
            }
        }
        if (!screenOn) {
            return ScreenState.SCREEN_OFF;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        // A missing keyguard service counts as unlocked.
        return (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) ? ScreenState.SCREEN_ON_UNLOCK : ScreenState.SCREEN_ON_LOCKED;
    }

    /**
     * Synchronized so that reports arriving from several processes update the map and compare
     * totals one at a time.
     */
    public synchronized void updateProcessActivity(@NonNull Context context, ContentValues counts) {
        String process = counts.getAsString("process");
        int activityCount = counts.getAsInteger("activity_cnt").intValue();
        String activityName = counts.getAsString("activity_name");
        int activityFlag = counts.getAsInteger("activity_flag").intValue();
        DebugLog.verbose("AppStatusMonitor", "updateProcessActivity called");
        // Totals before and after replacing this process's entry. E.g. with map {main:0}, process
        // p reports 1: before 0, after 1, so the foreground branch runs; when p later reports 0:
        // before 1, after 0, so the background branch runs.
        int before = getTotalActivityCount();
        this.processActivityCounts.put(process, Integer.valueOf(activityCount));
        int after = getTotalActivityCount();
        // The first caller's application context is kept and reused for later screen checks and
        // broadcasts.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        this.screenState = getScreenState(this.context);
        // The total rose from zero, so the app is coming to the foreground.
        if (before == 0 && after > before) {
            this.homeKeyPressed = false;
            String reason = "unknown reason";
            if ((this.lastScreenState == ScreenState.SCREEN_OFF || this.lastScreenState == ScreenState.SCREEN_ON_LOCKED) && this.screenState == ScreenState.SCREEN_ON_UNLOCK) {
                reason = "screen on, user unlock the screen";
            }
            // isScreenOff needs both the last and the current state to be off or locked; in that
            // case nothing is armed and only the state is recorded.
            if (!isScreenOff()) {
                dispatchActivityState(reason, activityName, activityFlag);
            } else {
                this.pendingResume = null;
                this.lastScreenState = this.screenState;
                DebugLog.warn("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterForeground");
            }
        } else if (after != 0 || after >= before) {
            if (after > 0) {
                // The usual completion of a foreground event: the start report (count 1, flag 1)
                // armed pendingResume, and the following resume report keeps the total unchanged
                // with flag 2, which fires it, but only while the screen is unlocked.
                boolean shouldTryResume = this.pendingResume != null && activityFlag == 2 && this.screenState == ScreenState.SCREEN_ON_UNLOCK;
                if (shouldTryResume) {
                    dispatchActivityState(this.pendingResume.reason, activityName, activityFlag);
                }
                this.homeKeyPressed = false;
            }
        } else {
            // The total dropped to zero, so the app is going to the background.
            String reason = "unknown reason";
            if (this.homeKeyPressed) {
                reason = "home key pressed by user";
            } else if (this.lastScreenState == ScreenState.SCREEN_ON_UNLOCK && (this.screenState == ScreenState.SCREEN_OFF || this.screenState == ScreenState.SCREEN_ON_LOCKED)) {
                reason = "screen off, user lock the screen";
            }
            if (!isScreenOff()) {
                dispatchEnterBackground(reason);
            } else {
                this.lastScreenState = this.screenState;
                DebugLog.warn("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterBackground");
            }
        }
    }

    public final int getTotalActivityCount() {
        int res = 0;
        for (Map.Entry<String, Integer> entry : this.processActivityCounts.entrySet()) {
            res += entry.getValue().intValue();
        }
        return res;
    }

    /**
     * this.context is read before the main-process check, so context and processName must be set
     * before any callback reports. Outside the main process, an IllegalArgumentException from the
     * provider drops the report without notice, and the main process keeps this process's old
     * count.
     */
    public final void reportActivityState(Activity activity, int flag) {
        int curActivityCount = this.activityCount.get();
        ContentResolver resolver = this.context.getContentResolver();
        Uri uri = EltaRioProvider.getUri(this.context, "appstatus");
        ContentValues contentValues = new ContentValues();
        contentValues.put("process", this.processName);
        contentValues.put("activity_cnt", Integer.valueOf(curActivityCount));
        contentValues.put("activity_name", activity.getClass().getName());
        contentValues.put("activity_flag", Integer.valueOf(flag));
        if (EltaRio.isMainProcess(activity)) {
            updateProcessActivity(activity, contentValues);
        } else {
            try {
                resolver.update(uri, contentValues, null, null);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * A null lastScreenState, as before the first dispatch, makes this false.
     */
    public final boolean isScreenOff() {
        return (this.lastScreenState == ScreenState.SCREEN_OFF || this.lastScreenState == ScreenState.SCREEN_ON_LOCKED) && (this.screenState == ScreenState.SCREEN_OFF || this.screenState == ScreenState.SCREEN_ON_LOCKED);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.debug("AppStatusMonitor", "activity onCreated(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.debug("AppStatusMonitor", "activity onActivityDestroyed(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.debug("AppStatusMonitor", "activity onPaused(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int count = this.activityCount.get();
        // Non-main processes report a resume only while at most two of their activities are
        // started.
        if (EltaRio.isMainProcess(activity) || count <= 2) {
            reportActivityState(activity, 2);
        }
        DebugLog.debug("AppStatusMonitor", "activity onResumed(): " + activity.getClass().getName() + ", resume count=" + count);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.debug("AppStatusMonitor", "activity onActivitySaveInstanceState(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int count;
        // The counter is raised before reporting, so the first start sends activity_cnt 1 with
        // flag 1; reporting first would send 0, and the main process would see no rise from zero.
        if (this.activityCount.get() == 0) {
            count = this.activityCount.addAndGet(1);
            reportActivityState(activity, 1);
        } else {
            count = this.activityCount.addAndGet(1);
        }
        // Any start clears homeKeyPressed.
        this.homeKeyPressed = false;
        DebugLog.debug("AppStatusMonitor", "activity onStarted(): " + activity.getClass().getName() + ", count=" + count);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int curActivityCount = this.activityCount.get();
        // This guard keeps the count from going negative when stops outnumber starts.
        if (curActivityCount == 0) {
            DebugLog.warn("AppStatusMonitor", "activity onStopped(): activity cnt already zero");
        } else {
            curActivityCount = this.activityCount.decrementAndGet();
            if (curActivityCount == 0) {
                // Flag 4 reports that this process's count reached zero; the main process then
                // lowers its total and may dispatch the background event.
                reportActivityState(activity, 4);
            }
        }
        DebugLog.debug("AppStatusMonitor", "activity onStopped(): " + activity.getClass().getName() + ", count=" + curActivityCount);
    }
}
