package com.iqiyi.flag.login.sdklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import app.login.qq.QQLoginHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app's own QQ and Weibo sign-in screens: each signs in through its SDK, hands the token to the waiting callback and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkLoginActivityTest {
    private final List<Bundle> results = new ArrayList<>();

    private Activity signIn(Class<? extends Activity> screen) {
        QQLoginHolder.holder.callback = results::add;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void qqSignInHandsOpenIdAndTokenOnAndCloses() {
        Activity screen = signIn(QQAuthActivity.class);
        assertEquals(1, results.size());
        Bundle token = results.get(0);
        assertNotNull(token.getString("uid"));
        assertEquals("qq-" + token.getString("uid"), token.getString("access_token"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weiboSignInHandsTokenBundleOnAndCloses() {
        Activity screen = signIn(WbAuthActivity.class);
        assertEquals(1, results.size());
        assertEquals("wb-" + results.get(0).getString("uid"), results.get(0).getString("access_token"));
        assertTrue(screen.isFinishing());
    }
}
