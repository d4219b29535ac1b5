package org.velreren.video.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import event.bus.EventBusHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The module event bus (EventBusHolder, as v2.ModuleManager registers module subscribers): delivery by thread mode, and none after unregister. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleEventBusTest {

    public static class Subscriber {
        final List<String> onMain = new ArrayList<>();
        final CountDownLatch background = new CountDownLatch(1);
        volatile Thread backgroundThread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMain(String event) {
            onMain.add(event);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onBackground(Integer event) {
            backgroundThread = Thread.currentThread();
            background.countDown();
        }
    }

    @Test
    public void postsReachHandlersOnTheirThreadUntilUnregistered() throws Exception {
        EventBusHolder holder = EventBusHolder.getInstance();
        Subscriber subscriber = new Subscriber();
        holder.register(subscriber);
        assertTrue(holder.isRegistered(subscriber));

        holder.getBus().post("hello");
        holder.getBus().post(7);
        assertEquals(List.of("hello"), subscriber.onMain);
        assertTrue(subscriber.background.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), subscriber.backgroundThread);

        holder.unregister(subscriber);
        assertFalse(holder.isRegistered(subscriber));
        holder.getBus().post("again");
        assertEquals(List.of("hello"), subscriber.onMain);
    }
}
