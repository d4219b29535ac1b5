package apm.block;

import a.a.b.g_2;
import a.b.i.a.m_2;
import a.b.i.a.q;
import a.b.i.a.x;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualafen.crashreporter.core.ApmLifecycleObserver;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AppForegroundMonitor monitor;
    /**
     * Counts activities started but not yet stopped.
     */
    public int startedCount;
    /**
     * Starts true, so the first activity start does not report a background-to-foreground switch.
     */
    public boolean inForeground;

    public ActivityLifecycleTracker(AppForegroundMonitor appForegroundMonitor) {
        monitor = appForegroundMonitor;
        startedCount = 0;
        inForeground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordCreate((g_2) activity);
        }

        // For m_2 activities, an x.f_2 built with the observer and true is added to list o of the
        // value from n().
        if (activity instanceof m_2){
            q fm = ((m_2)activity).n();
            ApmLifecycleObserver observer = AppForegroundMonitor.getObserver(this.monitor);
            ((x) fm).o.add(new x.f_2(observer, true));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordDestroy((g_2) activity);
        }

        // Pairs with onActivityCreated: fm.a receives the same observer that was added there.
        if (activity instanceof m_2){
            q fm = ((m_2)activity).n();
            ApmLifecycleObserver observer = AppForegroundMonitor.getObserver(this.monitor);
            fm.a(observer);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordPause((g_2) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordResume((g_2) activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Foreground is reported only when leaving background, not for every start.
        ++startedCount;
        if (!inForeground) {
            inForeground = true;
            AppForegroundMonitor.notifyForeground(this.monitor, activity);
        }
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordStart((g_2) activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        // Background is reported when the last started activity stops. The next start then reports
        // foreground.
        if (startedCount == 0) {
            inForeground = false;
            AppForegroundMonitor.notifyBackground(this.monitor, activity);
        }
        if (activity instanceof g_2) {
            AppForegroundMonitor.getObserver(this.monitor).recordStop((g_2) activity);
        }
    }
}
