/*
 * Turns Android activity lifecycle callbacks into bus events for two configured activities, the
 * splash and the one after it, and owns the bus those events go through. setSplashActivities
 * stores the two class names, registerCallbacks hooks a LifecycleCallbacks into the application,
 * and each callback reaches dispatchActivityEvent, which picks an event class by lifecycle code
 * and posts it. For the post-splash activity's create and resume it also queues delayed follow-up
 * events, on the main thread through handler and on ThreadUtils' pool. The bus is created lazily
 * on the first getInstance call.
 */
package event.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import support.bridge.BridgeFlags;
import event.module.metro.core.lifecycle.PostSplashActivityCreated;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedAsync0s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedAsync10s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedAsync30s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedAsync5s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedMain10s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedMain30s;
import event.module.metro.core.lifecycle.PostSplashActivityCreatedMain5s;
import event.module.metro.core.lifecycle.PostSplashActivityDestroyed;
import event.module.metro.core.lifecycle.PostSplashActivityPaused;
import event.module.metro.core.lifecycle.PostSplashActivityResumed;
import event.module.metro.core.lifecycle.PostSplashActivityResumedAsync0s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedAsync10s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedAsync30s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedAsync5s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedMain10s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedMain30s;
import event.module.metro.core.lifecycle.PostSplashActivityResumedMain5s;
import event.module.metro.core.lifecycle.PostSplashActivityStarted;
import event.module.metro.core.lifecycle.PostSplashActivityStopped;
import event.module.metro.core.lifecycle.SplashActivityCreated;
import event.module.metro.core.lifecycle.SplashActivityDestroyed;
import event.module.metro.core.lifecycle.SplashActivityPaused;
import event.module.metro.core.lifecycle.SplashActivityResumed;
import event.module.metro.core.lifecycle.SplashActivityStarted;
import event.module.metro.core.lifecycle.SplashActivityStopped;

import org.velreren.video.module.events.Lifecycle_Activity;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;

/** 实现生命周期事件分发和统计 */
public class EventMetroManager {

    /**
     * Only used to seed the lazily created bus; getInstance sets its flags before building from
     * it.
     */
    public DebugEventBusBuilder busBuilder = DebugEventBus.createBuilder();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built bus to other
     * threads.
     */
    public volatile DebugEventBus instance;
    /**
     * Bound to the main looper, so tasks from scheduleOnMainThread run on the main thread.
     */
    public Handler handler;
    /**
     * Fully qualified class names, compared with Class.getName() by LifecycleCallbacks; null or a
     * simple name matches no activity.
     */
    public String splashActivity;
    public String postSplashActivity;

    private EventMetroManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * INSTANCE is created when Holder is first touched, and with the private constructor it is the
     * only instance, which is why methods read and write Holder.INSTANCE fields directly.
     */
    public static class Holder {
        public static final EventMetroManager INSTANCE = new EventMetroManager();
    }

    public void registerCallbacks(Application application, @Nullable Application.ActivityLifecycleCallbacks callbacks) {
        // In debug builds with the feature on, missing names fail fast here; in release builds
        // they only make every dispatch a no-op, since no class name equals them.
        if (LogUtils.sDebug && ModuleManager.getInstance().isUseEventMetroForBiz()) {
            if (TextUtils.isEmpty(Holder.INSTANCE.splashActivity) || TextUtils.isEmpty(Holder.INSTANCE.postSplashActivity)) {
                throw new RuntimeException("Must initEventMetro with 'splashActivity' and 'postSplashActivity' !");
            }
        }

        if(ModuleManager.getInstance().isUseEventMetroForBiz()) {
          // Passing null installs the default LifecycleCallbacks; when the feature flag is off
          // nothing is registered.
          application.registerActivityLifecycleCallbacks(callbacks == null ? new LifecycleCallbacks() : callbacks);
        }
    }


    public void register(Object subscriber) {
        // A one-time step guarded by the shared BridgeFlags.initialized flag: the first register
        // call sets it, logs, and touches the global context before any subscriber is registered.
        if (!BridgeFlags.initialized) {
            BridgeFlags.initialized = true;
            LogUtils.sLogger.d("EventMetro", new Object[]{">>> Lazy register module subscribers..."});
            ModuleManager.getInstance().getGlobalContext(); // result unused, called for its side effects
        }

        getInstance().register(subscriber);
    }

    public final DebugEventBus getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null check under the lock stops two threads that
            // both saw null from building two buses.
            synchronized (this) {
                if (instance == null) {
                    DebugEventBusBuilder builder = this.busBuilder;
                    // These three settings match what DebugEventBusBuilder.createBus sets, but the
                    // bus is constructed directly rather than through createBus.
                    builder.strictMethodVerification = false;
                    builder.sendSubscriberExceptionEvent = false;
                    builder.logNoSubscriberMessages = false;
                    instance = new DebugEventBus(builder);
                }
            }
        }
        return instance;
    }

    // lifeCode: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    public void dispatchActivityEvent(Activity activity, boolean splash, boolean postSplash, byte lifeCode) {
        if (!splash && !postSplash) {
            // currently not interested with other background activities
            return;
        }

        Lifecycle_Activity event = null;
        // If one class is both splash and post-splash, the post-splash branch below runs last. For
        // created and resumed it returns before the splash event is posted; for the other
        // codes it replaces the splash event.
        if (splash) {
            switch (lifeCode) {
                case 1:
                    event = new SplashActivityCreated();
                    break;
                case 2:
                    event = new SplashActivityStarted();
                    break;
                case 3:
                    event = new SplashActivityResumed();
                    break;
                case 4:
                    event = new SplashActivityPaused();
                    break;
                case 5:
                    event = new SplashActivityStopped();
                    break;
                case 6:
                    event = new SplashActivityDestroyed();
                    break;
                default:
                    break;
            }
        }
        if (postSplash) {
            switch (lifeCode) {
                case 1:
                case 3:

                    // Posts the immediate event now. The Main variants follow on the main
                    // thread after 5, 10 and 30 s, and the Async variants on the pool after 0, 5,
                    // 10 and 30 s.
                    if (lifeCode == 1) {
                        // Each follow-up gets its own event object carrying the same activity, so
                        // seven further events follow this one; Async0s still goes through the
                        // pool with zero delay instead of being posted here.
                        getInstance().post(new PostSplashActivityCreated().setActivity(activity));
                        scheduleOnMainThread(5, new PostSplashActivityCreatedMain5s().setActivity(activity));
                        scheduleOnMainThread(10, new PostSplashActivityCreatedMain10s().setActivity(activity));
                        scheduleOnMainThread(30, new PostSplashActivityCreatedMain30s().setActivity(activity));
                        scheduleOnPool(0, new PostSplashActivityCreatedAsync0s().setActivity(activity));
                        scheduleOnPool(5, new PostSplashActivityCreatedAsync5s().setActivity(activity));
                        scheduleOnPool(10, new PostSplashActivityCreatedAsync10s().setActivity(activity));
                        scheduleOnPool(30, new PostSplashActivityCreatedAsync30s().setActivity(activity));
                    } else if (lifeCode == 3) {
                        getInstance().post(new PostSplashActivityResumed().setActivity(activity));
                        scheduleOnMainThread(5, new PostSplashActivityResumedMain5s().setActivity(activity));
                        scheduleOnMainThread(10, new PostSplashActivityResumedMain10s().setActivity(activity));
                        scheduleOnMainThread(30, new PostSplashActivityResumedMain30s().setActivity(activity));
                        scheduleOnPool(0, new PostSplashActivityResumedAsync0s().setActivity(activity));
                        scheduleOnPool(5, new PostSplashActivityResumedAsync5s().setActivity(activity));
                        scheduleOnPool(10, new PostSplashActivityResumedAsync10s().setActivity(activity));
                        scheduleOnPool(30, new PostSplashActivityResumedAsync30s().setActivity(activity));
                    }

                    return;
                case 2:
                    event = new PostSplashActivityStarted();
                    break;
                case 4:
                    event = new PostSplashActivityPaused();
                    break;
                case 5:
                    event = new PostSplashActivityStopped();
                    break;
                case 6:
                    event = new PostSplashActivityDestroyed();
                    break;
                default:
                    break;
            }
        }

        // An unknown lifeCode leaves event null, so nothing is posted.
        if(event != null) {
            // setActivity is applied once here, to whichever event was chosen last, splash or
            // post-splash.
            event.setActivity(activity);
            getInstance().post(event);
        }
    }

    /**
     * Converts seconds to milliseconds for Handler.postDelayed, e.g. 30 becomes 30000; the task
     * then posts the event on the main thread through the shared bus.
     */
    public final void scheduleOnMainThread(long delaySeconds, Lifecycle_Activity activity) {
        handler.postDelayed(new DelayedActivityTask(this, activity), delaySeconds * 1000L);
    }

    public final void scheduleOnPool(long delaySeconds, Lifecycle_Activity activity) {
        String threadName = "EventMetro";
        // The pool task is named after the event's activity class when the event carries one, else
        // it keeps the name EventMetro.
        if (activity.getActivity() != null) {
            threadName = activity.getActivity().getClass().getName();
        }
        ActivityTask task = new ActivityTask(this, activity);
        // As on the main-thread path, the delay is passed as seconds times 1000, so 0 submits the
        // task at once but it still goes through the pool rather than being posted inline.
        ThreadUtils.sThreadPool.execute(task, delaySeconds * 1000L, threadName);
    }



    /**
     * Writes to the single Holder instance; in debug builds with the feature on, both names must
     * be non-empty before registerCallbacks or it throws.
     */
    public void setSplashActivities(String splash, String postSplash) {
        Holder.INSTANCE.splashActivity = splash;
        Holder.INSTANCE.postSplashActivity = postSplash;
    }

    public String getSplashActivity() {
        return splashActivity;
    }

    public String getPostSplashActivity() {
        return postSplashActivity;

    }

}
