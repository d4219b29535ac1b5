package event.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import com.iqiyi.flag.splash.SplashActivity;
import event.module.metro.core.lifecycle.SplashActivityCreated;
import event.module.metro.core.lifecycle.SplashActivityResumed;
import event.module.metro.core.lifecycle.SplashActivityStarted;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.module.events.Lifecycle_Activity;

/**
 * Lifecycle events: init2 names the splash and main screens to EventMetro and registers its
 * lifecycle callbacks, so a module subscriber hears the splash screen's created, started and resumed events.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMetroLifecycleTest {
    public static class Listener {
        final List<Lifecycle_Activity> heard = new ArrayList<>();

        @Subscribe
        public void onLifecycle(Lifecycle_Activity event) {
            heard.add(event);
        }
    }

    @Test
    public void splashLifecycleReachesTheSubscriber() {
        Listener listener = new Listener();
        EventMetroManager.Holder.INSTANCE.register(listener);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(3, listener.heard.size());
        assertEquals(SplashActivityCreated.class, listener.heard.get(0).getClass());
        assertEquals(SplashActivityStarted.class, listener.heard.get(1).getClass());
        assertEquals(SplashActivityResumed.class, listener.heard.get(2).getClass());
        assertSame(splash, listener.heard.get(0).getActivity());
    }
}
