package app.pingback2.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.pingback.util2.SessionManager;

/**
 * Keeps the pingback session in step with the app's activities: a resume checks the session
 * (SessionManager.onForeground), a pause stamps the pause time its timeout check needs.
 */
public final class PingbackActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SessionManager.onForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SessionManager.markPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
