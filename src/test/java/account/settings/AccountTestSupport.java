package account.settings;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;
import com.facebook.soloader.SoLoader;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import localserver.passport.PassportServer;
import start.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Test helper: the local passport stand-in, and a user logged in through it by SMS as the SMS page does. */
public final class AccountTestSupport {
    public static PassportServer server;

    private AccountTestSupport() { }

    public static void startServer() throws Exception {
        server = PassportServer.start(0);
        System.setProperty("passport.server", server.baseUrl());
    }

    /** Fresco's start in init2 fails on the JVM (SoLoader loads native code): start it again in SoLoader's test mode. */
    public static void startImageLoader() {
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * As startImageLoader, for pages that wait for an image: byte buffers on the Java heap and the Java transcoder,
     * as the native ones have no library here.
     */
    public static void startImageDecoder() {
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderFactory(new SimpleImageTranscoderFactory(2048)).build());
    }

    /**
     * For pages that show a loaded image (the QR pages): windows marked visible (else Fresco never attaches the
     * request), frames that wait for the clock (a spinner animates without end), and startImageDecoder. Run the
     * test in @GraphicsMode(NATIVE), as Fresco reuses bitmaps.
     */
    public static void showImages() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        startImageDecoder();
    }

    /** As AppSession.await, with the clock moving on 500 ms a turn so that a page's timed polls come due. */
    public static void awaitInTime(BooleanSupplier done) {
        AppSession.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /**
     * A phone's endless animations: Robolectric's ValueAnimator caps an endless repeat at one, so the saving spinner
     * (SpinnerDrawable) stopped after two turns and its end never came. Tests that save through it use this shadow.
     */
    @org.robolectric.annotation.Implements(android.animation.ValueAnimator.class)
    public static class PhoneAnimator {
        @org.robolectric.annotation.RealObject private android.animation.ValueAnimator animator;

        @org.robolectric.annotation.Implementation
        protected void setRepeatCount(int count) {
            org.robolectric.util.reflector.Reflector.reflector(Animator.class, animator).setRepeatCount(count);
        }

        @org.robolectric.util.reflector.ForType(android.animation.ValueAnimator.class)
        interface Animator {
            @org.robolectric.util.reflector.Direct
            void setRepeatCount(int count);
        }
    }

    /**
     * After a save, waits with the clock still until the page's saving spinner has the answer, so that it turns from
     * the answer on, as on a phone.
     */
    public static void awaitAnswer(account.ui.base.BaseAccountActivity activity) {
        await(() -> activity.loadingDialog == null || !activity.loadingDialog.isShowing() || activity.loadingDialog.spinner.state != 0);
    }

    public static void stopServer() {
        System.clearProperty("passport.server");
        server.stop();
    }

    /** Logs in (registering on first use) with the given phone number and waits for the saved session. */
    public static void logIn(String phone) {
        startImageLoader();
        AppSession.smsSignIn(server, phone);
    }

    /** Another device of the same user logs in by SMS and makes one call, as that device's app would; answers its authcookie. */
    public static String logInElsewhere(String phone, String deviceId, String deviceName) throws Exception {
        String device = "&device_id=" + deviceId + "&agenttype=28&device_type=TV&device_name=" + deviceName.replace(" ", "%20");
        post("apis/phone/secure_send_cellphone_authcode.action", "requestType=1&area_code=86&cellphoneNumber=" + phone + device);
        String login = post("apis/reglogin/cellphone_authcode_login.action", "area_code=86&cellphoneNumber=" + phone + "&authCode=" + server.lastSmsCode() + device);
        String cookie = new org.json.JSONObject(login).getJSONObject("data").getString("authcookie");
        post("apis/user/info.action", "authcookie=" + cookie + device);
        return cookie;
    }

    /** The number signs up by SMS on another device and sets a password there, as that device's set-password page would; answers its authcookie. */
    public static String signUpElsewhere(String phone, String password) throws Exception {
        String cookie = logInElsewhere(phone, "other", "Other phone");
        post("pages/secure/password/set_pwd.action", "authcookie=" + cookie + "&password="
                + java.net.URLEncoder.encode(passport.pingback.PassportPingback.encryptWithRsa(password), "UTF-8"));
        return cookie;
    }

    /** POSTs a form to the stand-in as another device would; answers the reply text. */
    public static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** This phone becomes the account's primary device, with the SMS code as the verify dialog sends it. */
    public static void makePrimary() {
        boolean[] done = new boolean[2];
        com.iqiyi.passportsdk.mdevice.MdeviceApiNew.getSmsCode(24, SessionHelper.getAuthToken(), SessionHelper.getUserSecret(), null, callback(done, 0));
        await(() -> done[0]);
        com.iqiyi.passportsdk.mdevice.MdeviceApiNew.setMdevice(24, SessionHelper.getUserSecret(), server.lastSmsCode(), SessionHelper.getAuthToken(), callback(done, 1));
        await(() -> done[1]);
    }

    private static app.http.request.HttpCallback<org.json.JSONObject> callback(boolean[] done, int i) {
        return new app.http.request.HttpCallback<org.json.JSONObject>() {
            public void onSuccess(org.json.JSONObject data) { done[i] = "A00000".equals(data.optString("code")); }
            public void onError(Object error) { }
        };
    }

    /**
     * Opens the personal-info page (action id 2) and waits until its profile has come in: the loaded user is saved over
     * the session then, so an edit made before it would be undone, where the page's loading state holds the user back.
     */
    public static PhoneAccountActivity openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof profile.edit.EditPersonalInfoFragment && ((profile.edit.EditPersonalInfoFragment) f).pendingUserInfo != null));
        return activity;
    }

    /** Opens the account page of the action id (3 bind phone, 16 verify phone) and submits the number typed there. */
    public static PhoneAccountActivity submitPhone(int actionId, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", actionId);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.psdk_normal_verify_layout) != null && page.findViewById(R.id.psdk_normal_verify_layout).isShown());
        ((android.widget.EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.tv_submit).performClick();
        return page;
    }

    /** Waits for the SMS code page and types the last code sent into its six blocks, as the user does. */
    public static void typeSmsCode(android.app.Activity activity) {
        int[] blocks = {com.iqiyi.flag.R.id.enter_pwd_block1, com.iqiyi.flag.R.id.enter_pwd_block2, com.iqiyi.flag.R.id.enter_pwd_block3,
            com.iqiyi.flag.R.id.enter_pwd_block4, com.iqiyi.flag.R.id.enter_pwd_block5, com.iqiyi.flag.R.id.enter_pwd_block6};
        await(() -> activity.findViewById(blocks[5]) != null);
        String code = server.lastSmsCode();
        for (int i = 0; i < 6; i++) ((TextView) activity.findViewById(blocks[i])).setText(code.substring(i, i + 1));
    }

    /** Logs in, opens the account centre and answers the third-party row's button once the row shows, unbound. */
    public static TextView unboundRow(String phone, int row, int buttonId) {
        logIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        await(() -> activity.findViewById(row) != null && activity.findViewById(row).isShown());
        TextView button = activity.findViewById(buttonId);
        assertEquals(activity.getString(R.string.psdk_phone_my_account_bind), button.getText().toString());
        return button;
    }

    /** Waits for the button to show Unbind, clicks it and waits for Bind again. */
    public static void boundThenUnbound(TextView button) {
        String bind = button.getContext().getString(R.string.psdk_phone_my_account_bind), unbind = button.getContext().getString(R.string.psdk_phone_my_account_unbind);
        await(() -> unbind.equals(button.getText().toString()));
        button.performClick();
        await(() -> bind.equals(button.getText().toString()));
    }

    public static void await(BooleanSupplier done) {
        AppSession.await(done);
    }

    /**
     * Picks a new picture on the avatar popup that the page shows: a gallery and a crop app on the device, the gallery
     * answering a 40 px picture and the crop app writing a 20 px one to the app's file provider URI.
     */
    public static void pickAndCrop(Activity activity) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // a gallery and a crop app on the device
        for (String action : new String[] {Intent.ACTION_GET_CONTENT, "com.android.camera.action.CROP"}) {
            ComponentName app = new ComponentName("com.example.gallery", action);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            filter.addDataType("image/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.avatar_popup_menu_choice_two).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Assert.assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Assert.assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop app writes to the app's file provider URI (here under its "cache" root)
        Uri output = crop.intent.getParcelableExtra("output");
        File cropped = new File(activity.getCacheDir(), output.getPath().substring("/cache/".length()));
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }
}
