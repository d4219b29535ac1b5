/*
 * Receives the Application's activity lifecycle callbacks and uses them in two ways. A count of
 * started activities decides when the whole app crosses between foreground and background, and
 * those crossings are reported to the AppForegroundMonitor. Each create, start, resume, pause,
 * stop and destroy of an activity that is a LifecycleOwner is recorded on the monitor's shared
 * observer. For a FragmentActivity, that same observer is also registered with the support
 * fragment manager on create and unregistered on destroy, so fragment events reach it too.
 * BlockProvider.init creates this tracker and registers it.
 */
package apm.block;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualafen.crashreporter.core.ApmLifecycleObserver;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AppForegroundMonitor monitor;
    /**
     * Rises on each start and falls on each stop; a stop that brings it to zero marks the app as
     * backgrounded.
     */
    public int startedCount;
    /**
     * Starts true, so the first activity start after launch reports no background-to-foreground
     * switch; only a start after the count has dropped to zero does.
     */
    public boolean inForeground;

    public ActivityLifecycleTracker(AppForegroundMonitor appForegroundMonitor) {
        monitor = appForegroundMonitor;
        startedCount = 0;
        inForeground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordCreate((LifecycleOwner) activity);
        }

        // For FragmentActivity activities, the observer is registered recursively on the fragment manager.
        if (activity instanceof FragmentActivity){
            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            ApmLifecycleObserver observer = AppForegroundMonitor.getObserver(this.monitor);
            fm.registerFragmentLifecycleCallbacks(observer, true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordDestroy((LifecycleOwner) activity);
        }

        // Pairs with onActivityCreated: the same observer that was registered there is unregistered.
        if (activity instanceof FragmentActivity){
            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            ApmLifecycleObserver observer = AppForegroundMonitor.getObserver(this.monitor);
            fm.unregisterFragmentLifecycleCallbacks(observer);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordPause((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordResume((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        if (!inForeground) {
            inForeground = true;
            AppForegroundMonitor.notifyForeground(this.monitor, activity);
        }
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordStart((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (count 1), B starts (2), A stops (1), no switch; B stops (0) and
        // notifyBackground fires; the next start makes the count 1, and since inForeground is
        // false, notifyForeground fires.
        --startedCount;
        if (startedCount == 0) {
            inForeground = false;
            AppForegroundMonitor.notifyBackground(this.monitor, activity);
        }
        if (activity instanceof LifecycleOwner) {
            AppForegroundMonitor.getObserver(this.monitor).recordStop((LifecycleOwner) activity);
        }
    }
}
