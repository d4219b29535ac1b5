package com.iqiyi.passportsdk.internal.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.device.util2.SessionHelper;
import app.device.model.UserInfo2;
import android.content.Intent;
import e.k.r.tracker.TrackerStore;
import e.k.r.tracker.ipc.IUserTracker;
import e.k.r.tracker.ipc.IUserTrackerCb;
import org.robolectric.Robolectric;
import passport.login.PassportLoginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The login state reaches the app's other processes. Such a process reads
 * the user through PsdkContentProvider (as SessionHelper.getCurrentUserInfo does outside the main
 * process), and a client bound to UserTrackerService hears each change of user.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossProcessLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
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

        String cookie = AppSession.smsSignIn(AppSession.passport, "13300133000");
        String uid = String.valueOf(AppSession.passport.uidOfCookie(cookie));
        UserInfo2 seen = PsdkContentProvider.queryUserInfo();
        assertEquals(UserInfo2.UserStatus.LOGIN, seen.userStatus);
        assertEquals(uid, seen.loginResponse.uid);
        assertEquals(cookie, seen.loginResponse.cookieQencry);
        await(() -> changes.contains("LOGIN " + uid));
        assertTrue(changes.toString(), changes.contains("LOGIN " + uid));
        // restarted, the app holds the user it stored: another process reads the same phone and e-mail
        await(() -> uid.equals(app.logout.task.UserTable.queryUser().loginResponse.uid));
        TrackerStore.getInstance().init(TrackerStore.getInstance().strategy);
        UserInfo2 kept = SessionHelper.getCurrentUserInfo();
        seen = PsdkContentProvider.queryUserInfo();
        assertEquals(kept.phone, seen.phone);
        assertEquals(kept.email, seen.email);

        PassportLoginManager.getInstance().logout(true);
        assertEquals(UserInfo2.UserStatus.LOGOUT, PsdkContentProvider.queryUserInfo().userStatus);
    }
}
