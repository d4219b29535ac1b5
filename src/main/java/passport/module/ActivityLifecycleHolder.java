package passport.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities of the app and tells the listener when the app comes to the
 * foreground (first activity started) or goes to the background (last activity stopped).
 */
public final class ActivityLifecycleHolder {

    public interface LifecycleListener {
        void onBackToFront();

        void onFrontToBack();
    }

    public static final ActivityLifecycleHolder instance = new ActivityLifecycleHolder();

    public LifecycleListener listener;
    private int startedCount;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0 && listener != null) {
                listener.onBackToFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0 && listener != null) {
                listener.onFrontToBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private ActivityLifecycleHolder() {
    }
}
