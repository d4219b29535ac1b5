/*
 * Forwards six activity lifecycle callbacks to EventMetroManager as codes 1 to 6, tagging each
 * with whether the activity's class is the configured splash or post-splash activity; saving
 * instance state is ignored.
 */
package event.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    // type: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    public void dispatchLifecycle(Activity activity, byte type) {
        // getName gives the fully qualified name, e.g. a.b.Splash, so the configured names must
        // use that form; if neither matches, the manager returns without posting.
        String className = activity.getClass().getName();
        boolean isSplash = className.equals(EventMetroManager.Holder.INSTANCE.getSplashActivity());
        boolean isPostSplash = className.equals(EventMetroManager.Holder.INSTANCE.getPostSplashActivity());
        EventMetroManager.Holder.INSTANCE.dispatchActivityEvent(activity, isSplash, isPostSplash, type);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        dispatchLifecycle(activity, (byte) 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLifecycle(activity, (byte) 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLifecycle(activity, (byte) 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLifecycle(activity, (byte) 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLifecycle(activity, (byte) 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLifecycle(activity, (byte) 6);
    }
}
