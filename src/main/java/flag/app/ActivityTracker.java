/*
 * Tracks, through activity lifecycle callbacks, whether any of the app's activities is started,
 * and remembers the last resumed activity. A counter goes up in onActivityStarted and down in
 * onActivityStopped. A start while not in the foreground sets isForeground and starts the pingback
 * session timer. When the count drops to zero or below, foreground is cleared and the manager is
 * told the app went to the background. Every callback logs the activity's simple class name.
 */
package flag.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.device.util2.AppLog;
import app.pelvibex.PingbackManager;

import org.jetbrains.annotations.Nullable;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onStart and onStop. Because it is static, the count is shared by
     * every registered tracker instance.
     */
    public static int activityCount;

    /**
     * 标识当前的app是否处于前台状态
     */
    public static boolean isForeground;

    /* 当前置顶的activity */
    @Nullable
    public static String topActivity;

    /**
     * The instance to register with the Application; all tracked state lives in static fields.
     */
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    @Nullable
    public final String getTopActivity() {
        return topActivity;
    }

    /**
     * Also logs the new value. The start and stop callbacks are what change it.
     */
    public final void setForeground(boolean foreground) {
        isForeground = foreground;
        AppLog.debug(ActivityTracker.class, "isForeground: " + foreground);
    }

    public final boolean isForeground() {
        return isForeground;
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityPaused: ");
        Class activityClass;
        String simpleName;
        // A null activity is logged with the name null instead of throwing.
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        // The pause log also records whether the app is currently counted as foreground.
        StringBuilder message = builder.append(simpleName).append(", ").append(isForeground);
        AppLog.debug(ActivityTracker.class, message.toString());
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityResumed: ");
        String name = null;
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());

        // topActivity stores the activity's toString, which by default is the class name plus an
        // identity hash. It becomes null when the callback receives a null activity.
        if (activity != null) {
            name = activity.toString();
        }
        topActivity = name;

        AppLog.debug(ActivityTracker.class, "topActivity set: " + name);
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityStarted: ");
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());
        activityCount++;
        // Only the move out of the background acts here. Taking the count from 0 to 1 with
        // isForeground false sets it true and starts the timer. A second activity taking the count
        // from 1 to 2 changes nothing more.
        if (!isForeground) {
            setForeground(true);
            PingbackManager.INSTANCE.startSessionTimer();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
        StringBuilder builder = new StringBuilder("onActivityCreated: ");
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityStopped: ");
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());
        activityCount--;
        // With two started activities, the first stop leaves 1 and the app stays foreground, and
        // the second stop leaves 0 and the app goes to the background. The <= test also fires if
        // stops outnumber starts and the count goes negative.
        if (activityCount <= 0) {
            setForeground(false);
            PingbackManager.INSTANCE.onAppToBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle outState) {
        StringBuilder builder = new StringBuilder("onActivitySaveInstanceState: ");
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityDestroyed: ");
        Class activityClass;
        String simpleName;
        if (activity != null && (activityClass = activity.getClass()) != null) {
            simpleName = activityClass.getSimpleName();
        } else {
            simpleName = null;
        }
        StringBuilder message = builder.append(simpleName);
        AppLog.debug(ActivityTracker.class, message.toString());
    }
}
