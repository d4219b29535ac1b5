package com.iqiyi.flag.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.splash.SplashActivity;

/** The app's start as the manifest joins it: JApp makes JAppLike, whose onCreate runs AppBootstrap.init2; the launcher SplashActivity then opens MainActivity within 2 s. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void applicationRunsInit2AndSplashOpensMain() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(JApp.class, application.getClass());
        assertSame(application, JAppLike.instance.getApplication());
        assertSame(application, app.context.AppContext.application);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(application).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
