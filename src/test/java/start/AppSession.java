package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import java.util.function.BooleanSupplier;
import localserver.api.ApiServer;
import localserver.passport.PassportServer;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.login.PassportLoginManager;

/**
 * For tests of the app's jobs under its own start (JApp): the sign-in and API stand-ins, started before the
 * application so its settings point at them, and a user who signs in by SMS as the SMS page does; the app's own
 * account then logs in by itself.
 */
public final class AppSession {
    public static PassportServer passport;
    public static ApiServer api;

    private AppSession() { }

    /** Call from @BeforeClass. */
    public static void startServers() throws Exception {
        passport = PassportServer.start(0);
        api = ApiServer.start(0, null).uidOfCookie(passport::uidOfCookie);
        System.setProperty("passport.server", passport.baseUrl());
        System.setProperty("flag.api.url", api.baseUrl());
    }

    /** Call from @AfterClass. */
    public static void stopServers() {
        System.clearProperty("passport.server");
        System.clearProperty("flag.api.url");
        passport.stop();
        api.stop();
    }

    /** Signs in with the phone's SMS code, waits for the app's own login and answers the app's uid. */
    public static long signIn(String phone) {
        smsSignIn(passport, phone);
        await(() -> LoginManager.INSTANCE.isLoggedIn() && LoginManager.INSTANCE.getUserProfile() != null);
        return LoginManager.INSTANCE.getUserProfile().getUid();
    }

    /** Signs in (registering on first use) with the SMS code that the given stand-in sent, as the SMS page does, waits for the saved session and answers its authcookie. */
    public static String smsSignIn(PassportServer server, String phone) {
        String[] cookie = new String[1];
        boolean[] sent = new boolean[1], loaded = new boolean[1];
        PassportLoginManager.getInstance().sendSecureSmsCode(1, phone, "86", "", null, new FullActionListener() {
            public void onSuccess() { sent[0] = true; }
            public void onFailure(String code, String message) { }
            public void onRetry() { }
            public void onError(Object error) { }
        });
        await(() -> sent[0]);
        PassportLoginManager.getInstance().smsLoginOrRegister(1, "86", phone, server.lastSmsCode(), new FlowController() {
            public void onBack() { }
            public void onNext(String url) { }
            public void onSkip(String msg) { }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                SessionHelper.loadWithCallback(authcookie, new app.account.callback.ActionListener() {
                    public void onSuccess() { loaded[0] = true; }
                    public void onFailure(String code, String message) { loaded[0] = true; }
                    public void onCancel() { loaded[0] = true; }
                });
            }
        });
        // the user info that the login fetches is saved before a test goes on, so it can't overwrite a later edit
        await(() -> loaded[0] && SessionHelper.isLoggedIn());
        return cookie[0];
    }

    /** Gives the signed-in account a password, as the set-password page does (PassportManager.setPassword2), and waits for the answer. */
    public static void setPassword(String password) {
        boolean[] done = new boolean[1];
        app.account.callback.PassportManager.getInstance().setPassword2(password, true, new app.account.callback.ActionListener() {
            public void onSuccess() { done[0] = true; }
            public void onFailure(String code, String message) { done[0] = true; }
            public void onCancel() { done[0] = true; }
        });
        await(() -> done[0]);
    }

    /** The user grants what the app's manifest asks for, as the start's device does. */
    static void grantAskedPermissions(Application app) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Turns carrier login on (as SwitchConfigTask applies the passport switch file) with a SIM of that operator (46000 China
     * Mobile, 46001 Unicom), opens the lite sheet and waits for the one-tap page that offers the SIM's number. */
    public static LiteAccountActivity oneTapSheet(String simOperator) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        grantAskedPermissions(context);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        PassportUtilsKt.applyMobileLoginConfig(context, new JSONObject("{\"mobile_login\":\"1\",\"mobile_carrier\":5}"));
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        await(() -> sheet.findViewById(R.id.tv_relogin_name) != null);
        return sheet;
    }

    /** Runs the main looper until done holds, for at most 60 s (a two-core run of three test JVMs is slow). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The view with this id that is on screen, or null: a page stack keeps its hidden pages' views under the same ids. */
    public static android.view.View shown(android.app.Activity activity, int id) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>(java.util.List.of(activity.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            android.view.View v = todo.pop();
            if (v.getId() == id && v.isShown()) return v;
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts WeChat on the device as its SDK checks it: the package com.tencent.mm, signed with WeChat's certificate (the one the SDK holds), at an open-SDK level that signs in and shares. */
    public static void installWeChat() throws Exception {
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionName = "8.0.0";
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Plays WeChat: takes the request the app started it with and answers resp to the app's WXEntryActivity, through the SDK's own channel; answers the request. */
    public static Intent answerAsWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = shadowOf(app).getNextStartedActivity();
        if (request == null || !"com.tencent.mm".equals(request.getComponent().getPackageName())) throw new AssertionError("WeChat was not asked: " + request);
        sendAsWeChat(resp);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return request;
    }

    /** WeChat's answer resp, sent to the app's WXEntryActivity through the SDK's own channel. */
    static void sendAsWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
    }
}
