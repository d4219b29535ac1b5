package com.iqiyi.passportsdk.internal.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.util2.SessionHelper;
import app.http.HttpClientHolder;
import app.http.request.PassportSignHelper;
import com.iqiyi.passportsdk.PassportInit;
import app.device.model.UserInfo2;
import android.content.Intent;
import e.k.r.tracker.ipc.IUserTracker;
import e.k.r.tracker.ipc.IUserTrackerCb;
import org.robolectric.Robolectric;
import passport.login.PassportLoginManager;
import passport.module.PassportModule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.passport.PassportServer;
import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.http.adapter.RequestFactory;
import passport.http.adapter.RequestState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 7 of the passport core: the login state reaches the app's other processes. Such a process reads
 * the user through PsdkContentProvider (as SessionHelper.getCurrentUserInfo does outside the main
 * process), and a client bound to UserTrackerService hears each change of user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossProcessLoginTest {
    private static PassportServer server;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = PassportServer.start(0);
        System.setProperty("passport.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("passport.server");
        server.stop();
    }

    @Before
    public void startPassport() {
        Application application = RuntimeEnvironment.getApplication();
        app.context.AppContext.application = application;
        EltaRio.a(application);
        PassportSignHelper.appContext = application;
        ModuleManager.getInstance().registerModule("passport", PassportModule.getInstance());
        PassportInit.Companion.preInit(application);
        PassportInit.Companion.init(application, null);
        passport.module.LazyPassportInit.init(); // waits for the "PassportInit" thread's start
        HttpClientHolder http = HttpClientHolder.getInstance();
        http.engine = new RequestFactory();
        http.adapter = new RequestState();
        http.init(application);
    }

    @Test
    public void otherProcessesSeeTheLoginState() throws Exception {
        // as Android installs the manifest's provider (Robolectric installs none by itself)
        Robolectric.setupContentProvider(PsdkContentProvider.class, "com.iqiyi.flag.qypassportsdk");
        IUserTracker tracker = IUserTracker.UserTrackerStub.asInterface(
                Robolectric.buildService(UserTrackerService.class).create().get().onBind(new Intent()));
        List<String> changes = new ArrayList<>();
        tracker.register(new IUserTrackerCb.UserTrackerCbStub() {
            public void notifyChanged(UserInfo2 pre, UserInfo2 current) {
                changes.add(current.userStatus + " " + current.loginResponse.uid);
            }
        });

        String cookie = register("13300133000");
        String uid = String.valueOf(server.uidOfCookie(cookie));
        UserInfo2 seen = PsdkContentProvider.queryUserInfo();
        assertEquals(UserInfo2.UserStatus.LOGIN, seen.userStatus);
        assertEquals(uid, seen.loginResponse.uid);
        assertEquals(cookie, seen.loginResponse.cookieQencry);
        await(() -> changes.contains("LOGIN " + uid));
        assertTrue(changes.toString(), changes.contains("LOGIN " + uid));

        PassportLoginManager.getInstance().logout(true);
        assertEquals(UserInfo2.UserStatus.LOGOUT, PsdkContentProvider.queryUserInfo().userStatus);
    }

    private String register(String phone) {
        PassportLoginManager.getInstance().sendSecureSmsCode(1, phone, "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> events.size() >= 1);
        String[] cookie = new String[1];
        PassportLoginManager.getInstance().smsLoginOrRegister2(1, "86", phone, server.lastSmsCode(), new FlowController() {
            public void onBack() { events.add("sms error"); }
            public void onNext(String url) { }
            public void onSkip(String msg) { events.add("sms refused"); }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                SessionHelper.loadWithCallback(authcookie, new app.account.callback.ActionListener() {
                    public void onSuccess() { events.add("logged in"); }
                    public void onFailure(String c, String m) { events.add("info failed"); }
                    public void onCancel() { }
                });
            }
        });
        await(() -> events.size() >= 2);
        assertEquals("[sent, logged in]", events.toString());
        events.clear();
        assertTrue(SessionHelper.isLoggedIn());
        return cookie[0];
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
