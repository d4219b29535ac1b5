package com.iqiyi.flag.data.remote.interceptor;

import static org.junit.Assert.assertTrue;

import app.pelvibex.LocalRequesterHolder;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/** A call that needs the app's own account, made by a signed-in user before the app's own account is logged in (the music categories): the interceptor's login ends before the call goes out, so the call is answered, not refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginInterceptorTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void firstAuthCallWaitsForTheAppLogin() throws Exception {
        // signed in, the app's own account not (yet) logged in: the first call's interceptor logs it in
        LoginManager.INSTANCE.setUpdating(true);
        AppSession.smsSignIn(AppSession.passport, "13800138060");
        AppSession.await(() -> LoginManager.INSTANCE.isLoggedIn());
        LoginManager.INSTANCE.setLoggedIn(false);
        LoginManager.INSTANCE.setUpdating(false);
        JResponse<?> tags = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                JCorotineExtensionsKt.awaitOrError(LocalRequesterHolder.requester.getMusicTagListAsync(), cont));
        assertTrue(String.valueOf(tags), tags.isSuccessful());
    }
}
