package start;

import static com.iqiyi.flag.media.local.MediaStoreSeed.box;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import app.http.request.PassportSignHelper;
import com.facebook.soloader.SoLoader;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import localserver.im.ImServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The phone that README's start command plays, where Robolectric's host gives less than a phone: the native loader
 * (SoLoader) in place before the app starts, Wi-Fi, free storage, a back and a front camera that give preview frames
 * and pictures, the services the app starts (created and started; bound ones through Robolectric's real binding), and
 * the WeChat and QQ apps, WeChat answering the app's requests as WeChat would. With PHONE_DATA set, it keeps the app's
 * storage in that folder between runs, as a phone keeps it, and stays on: its clock goes on.
 */
public final class Device {
    private final Application app;
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private long nextFrame;

    public Device(Application app) {
        this.app = app;
    }

    /** Before the app is created (the driver's @BeforeClass, in the sandbox). */
    public static void powerOn() {
        // the app's native libraries are in place, as the phone's loader finds them in the APK (Fresco's start-up asks for it)
        SoLoader.setInTestMode();
        // the test mode loads nothing: Fresco's memory chunks (NativeMemoryChunk) need its library, a stand-in (stubs/native)
        System.loadLibrary("imagepipeline");
        // at home on Wi-Fi
        new ShadowConnectivityManager().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.setProperty("robolectric.bindRealServices", "true");
        // it has been on for an hour (HCPing takes a service start in the first 2 s after boot for a restart loop); kept
        // between runs (PHONE_DATA), it stays on, its clock going on (keepClock)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // each records 720p (MPEG-4, H.264 and AAC, 30 frames a second)
        for (int id = 0; id < 2; id++) {
            org.robolectric.shadows.ShadowCamcorderProfile.addProfile(id, android.media.CamcorderProfile.QUALITY_HIGH,
                    org.robolectric.shadows.ShadowCamcorderProfile.createProfile(0, 1, 2, 2, 10_000_000, 30, 1280, 720, 3, 128_000, 44_100, 1));
        }
    }

    /** Before the app is created, its storage made: what the phone kept from the last run in PHONE_DATA (the app's data dir and external storage), and its clock. */
    public static void loadStorage() throws IOException {
        String kept = System.getenv("PHONE_DATA");
        if (kept != null && Files.isDirectory(Path.of(kept))) {
            copy(Path.of(kept), storage());
            keepClock(Path.of(kept));
        }
    }

    /**
     * The phone stayed on between runs: its clock (elapsedRealtime) goes on from the time the last run saved in kept/clock
     * by the real time since, so the app's times saved with its data (HCPing's last service start) lie behind it.
     */
    static void keepClock(Path kept) throws IOException {
        Path clock = kept.resolve("clock");
        if (!Files.exists(clock)) return;
        String[] saved = Files.readString(clock).trim().split(" ");
        long now = Long.parseLong(saved[0]) + System.currentTimeMillis() - Long.parseLong(saved[1]);
        if (now > android.os.SystemClock.elapsedRealtime()) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(now - android.os.SystemClock.elapsedRealtime()));
    }

    /** The phone's clock as the run ends, with the real time then, for the next run (keepClock). */
    static void saveClock(Path kept) throws IOException {
        Files.writeString(kept.resolve("clock"), android.os.SystemClock.elapsedRealtime() + " " + System.currentTimeMillis());
    }

    /** When the app quits: the app's storage goes to PHONE_DATA for the next run, in place of what was kept there. */
    public static void saveStorage() throws IOException {
        String kept = System.getenv("PHONE_DATA");
        if (kept == null) return;
        try (java.util.stream.Stream<Path> dirs = Files.list(storage())) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Path old = Path.of(kept).resolve(dir.getFileName().toString());
                if (Files.exists(old)) try (java.util.stream.Stream<Path> all = Files.walk(old)) {
                    all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        copy(storage(), Path.of(kept));
        saveClock(Path.of(kept));
    }

    /** Robolectric's folder of this run that holds the app's data dir (PACKAGE-dataDir) and external storage (external-files, external-cache). */
    private static Path storage() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("external-files").getParent();
    }

    /** Copies the tree, keeping each file's time (the crash and log uploads go by a file's age). */
    private static void copy(Path from, Path to) throws IOException {
        try (java.util.stream.Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** Once the app is created: 16 GB free on both storages (the external one mounted), WeChat, QQ and Weibo installed, and a fingerprint sensor. */
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 4_000_000, 4_000_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8_000_000, 4_000_000, 4_000_000);
        // its external storage is mounted, as a phone's is (the avatar's temporary folder, EditInfoUtils.obtainImageSavePath)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppSession.installWeChat();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.0.0";
        shadowOf(app.getPackageManager()).installPackage(qq);
        // Weibo, whose client sign-in the login pages use when it is installed (ThirdPartyAuth.isWeiboAvailable)
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        // a fingerprint sensor with one enrolled finger, a screen lock, and the key store that finger keys live in
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
        AndroidKeyStoreStandIn.install();
        shadowOf(app.getSystemService(android.view.inputmethod.InputMethodManager.class)).setSoftInputVisibilityHandler(Device::keyboardChanged);
        // a gallery app (it hands out a picture and crops one) and a camera app, which take the app's picker intents
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(GALLERY, filter(Intent.ACTION_GET_CONTENT, Intent.CATEGORY_OPENABLE));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(GALLERY, filter("com.android.camera.action.CROP", null));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, filter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null));
        // an app that asks this one for its sign-in (cross-app sign-in): the entry activity that takes the answer
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(OTHER_APP);
    }

    /** A soft keyboard's height in pixels (280 dp): while it shows, the windows' visible frame is that much shorter (PhoneDisplay). */
    static final int KEYBOARD = 840;

    /** The soft keyboard shows or hides (as the app or the user asks): each window is laid out again to the new visible frame, as a phone resizes it. */
    private static void keyboardChanged(boolean shown) {
        for (android.view.View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) window.requestLayout();
    }

    private static android.view.View keyboardWindow;

    /** The soft keyboard serves the focused window it showed on: when another one takes the focus (a new screen, a dialog), it hides. */
    static void focused(android.view.View window) {
        boolean shown = shadowOf(window.getContext().getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible();
        boolean focusable = window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        if (!shown || keyboardWindow == null) keyboardWindow = shown ? window : null;
        else if (focusable && window != keyboardWindow && hideKeyboard(keyboardWindow)) keyboardWindow = null;
    }

    /** A finger on a text field: it takes the focus and the soft keyboard shows. */
    static void touchField(android.view.View field) {
        if (!field.onCheckIsTextEditor()) return;
        field.requestFocus();
        field.getContext().getSystemService(android.view.inputmethod.InputMethodManager.class).showSoftInput(field, 0);
    }

    /** Back with the soft keyboard showing hides it (the app gets no key); true when it did. */
    static boolean hideKeyboard(android.view.View window) {
        android.view.inputmethod.InputMethodManager input = window.getContext().getSystemService(android.view.inputmethod.InputMethodManager.class);
        if (!shadowOf(input).isSoftInputVisible()) return false;
        input.hideSoftInputFromWindow(window.getWindowToken(), 0);
        return true;
    }

    static final ComponentName GALLERY = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"),
            CAMERA = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
    /** The picture that the gallery app's user picks next (its name in the gallery), else the newest. */
    private String pick;

    private IntentFilter filter(String action, String category) throws IntentFilter.MalformedMimeTypeException {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(action.endsWith("CAPTURE") ? CAMERA : GALLERY);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) f.addCategory(category);
        if (!action.endsWith("CAPTURE")) f.addDataType("image/*");
        return f;
    }

    /** `pick NAME`: the gallery app's user picks that picture at the app's next request. */
    String pick(String name) {
        pick = name;
        return "gallery: the next pick is " + name;
    }

    /** The asking app of a cross-app sign-in, at the entry that LoginUISession names by default. */
    static final ComponentName OTHER_APP = new ComponentName("com.example.otherapp", "org.velreren.android.video.ui.account.interflow.ZalvofenActivity");

    /** The user's enrolled finger on the sensor: the prompt that asks for one takes it. */
    String finger() {
        if (org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() == null) return "finger: no prompt asks for a finger";
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        return "finger: accepted";
    }

    /** A SIM of that operator (MCC and MNC, 46000 China Mobile) and number goes into the phone; the carriers' SDKs read the number from carrier.stub.phone. */
    String sim(String operator, String number) {
        if (number != null) System.setProperty("carrier.stub.phone", number);
        String phone = com.cmic.sso.sdk.auth.AuthnHelper.phone(), imsi = operator + phone.substring(Math.max(0, phone.length() - 10));
        org.robolectric.shadows.ShadowTelephonyManager telephony = shadowOf(app.getSystemService(android.telephony.TelephonyManager.class));
        telephony.setSimOperator(operator);
        // its subscriber id (IMSI): the operator's code and one of its own, so it changes with the SIM
        telephony.setSubscriberId(imsi);
        // the default data subscription, with mobile data on (ConnectivityManager.getMobileDataEnabled)
        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        telephony.setTelephonyManagerForSubscriptionId(1, app.getSystemService(android.telephony.TelephonyManager.class));
        telephony.setDataEnabled(true);
        // and its mobile data, a cellular network beside the Wi-Fi, which a request for one gets (tick)
        if (cellular == null) {
            cellular = org.robolectric.shadows.ShadowNetwork.newInstance(2);
            // and tells a request for it that it is available (NetworkCallback.onAvailable)
            shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCallbacksEnabled(true);
            shadowOf(app.getSystemService(ConnectivityManager.class)).addNetwork(cellular, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            // as a phone tells apps that its connectivity changed
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return "sim: " + operator + ", number " + phone + ", IMSI " + imsi;
    }

    private android.net.Network cellular;
    private int networkRequests;

    /** A request for a cellular network (NetworkSwitcher, fetching over mobile data while on Wi-Fi) gets the SIM's network. */
    private void answerNetworkRequests() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        if (cellular == null || connectivity.getNetworkCallbacks().size() == networkRequests) return;
        networkRequests = connectivity.getNetworkCallbacks().size();
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
        // a plain carrier network, as a request built by NetworkRequest.Builder asks for one
        for (int c : new int[]{android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) shadowOf(capabilities).addCapability(c);
        connectivity.setNetworkCapabilities(cellular, capabilities);
    }

    /** What runs on its own between commands: services the app started or stopped, and a frame to each previewing camera. */
    public void tick() {
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) start(s);
        while ((s = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(component(s));
            if (c != null) c.destroy();
        }
        answerNetworkRequests();
        notifications();
        if (System.currentTimeMillis() >= nextFrame) {
            nextFrame = System.currentTimeMillis() + 100;
            for (PhoneCamera camera : PhoneCamera.previewing) camera.frame();
        }
    }

    private final java.util.Set<android.app.Notification> shownNotifications = new java.util.HashSet<>();

    /** The app's notifications in the shade, in the order they were posted. */
    private List<android.app.Notification> shade() {
        return java.util.Arrays.stream(app.getSystemService(android.app.NotificationManager.class).getActiveNotifications())
                .sorted(java.util.Comparator.comparingLong(android.service.notification.StatusBarNotification::getPostTime))
                .map(android.service.notification.StatusBarNotification::getNotification).collect(java.util.stream.Collectors.toList());
    }

    /** Each notification the app posts is printed with its place in the shade, title and text. */
    private void notifications() {
        List<android.app.Notification> all = shade();
        for (int i = 0; i < all.size(); i++) {
            if (shownNotifications.add(all.get(i))) {
                System.out.println("notification " + (i + 1) + ": " + all.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                        + all.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
    }

    /** The user taps the n-th notification in the shade: its content intent is sent. */
    String tapNotification(int n) throws android.app.PendingIntent.CanceledException {
        List<android.app.Notification> all = shade();
        if (n < 1 || n > all.size()) return "notification: " + all.size() + " shown, no " + n;
        android.app.PendingIntent tap = all.get(n - 1).contentIntent;
        if (tap == null) return "notification " + n + ": nothing happens on a tap (no content intent)";
        tap.send();
        return "notification " + n + " tapped: " + shadowOf(tap).getSavedIntent();
    }

    /** A phone's screen gives each shown TextureView its surface on its first frame, and tells the view's listener. */
    public static void surfaces(android.view.View v) {
        if (v instanceof android.view.TextureView && v.isShown() && v.getWidth() > 0 && ((android.view.TextureView) v).getSurfaceTexture() == null) {
            android.view.TextureView view = (android.view.TextureView) v;
            android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(false);
            view.setSurfaceTexture(surface);
            if (view.getSurfaceTextureListener() != null) view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, v.getWidth(), v.getHeight());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) surfaces(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    private static Bitmap frame;

    /** A phone draws the window again when a view in it has changed, so what goes on as it is drawn (a Fresco image's fade-in) goes on. */
    public static void draw(android.view.View window) {
        if (!window.isDirty() || window.getWidth() == 0 || window.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
            frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        window.draw(new android.graphics.Canvas(frame));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName name = component(intent);
        if (name == null) return;
        try {
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create());
            }
            c.withIntent(intent).startCommand(0, ++startId);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("service " + name.getClassName() + " failed: " + e);
        }
    }

    private ComponentName component(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        android.content.pm.ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
        return r == null ? null : new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
    }

    /** An activity of another app that the app started: WeChat answers it, the gallery and camera apps answer the asking activity; true when the intent was for another app. */
    public boolean otherApp(Intent intent) {
        return otherApp(intent, null);
    }

    public boolean otherApp(Intent intent, android.app.Activity asking) {
        if (intent.getComponent() == null || app.getPackageName().equals(intent.getComponent().getPackageName())) return false;
        if ("com.tencent.mm".equals(intent.getComponent().getPackageName())) answerAsWeChat(intent.getExtras());
        else if (intent.getComponent().equals(GALLERY) || intent.getComponent().equals(CAMERA)) answerPicker(intent, asking);
        else System.out.println("other app: " + intent.getComponent().flattenToShortString() + signIn(intent));
        return true;
    }

    /**
     * The gallery or camera app's answer, as its user gives it: the gallery's newest picture (or the one `pick` named), the
     * middle of the picture handed to crop (its aspect, at the size asked), or a shot of the camera's scene; a picture goes
     * to the file that the app names (output), else back with the answer.
     */
    private void answerPicker(Intent request, android.app.Activity asking) {
        Intent answer = new Intent();
        android.net.Uri out = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Bitmap picture;
        String what;
        if (Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            android.net.Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (android.database.Cursor c = app.getContentResolver().query(images, new String[] {"_id", "_display_name"}, pick == null ? null : "_display_name=?",
                    pick == null ? null : new String[] {pick}, "date_modified desc, _id desc")) {
                if (c == null || !c.moveToFirst()) throw new IllegalArgumentException("the gallery has no picture " + (pick == null ? "" : pick));
                answer.setData(android.content.ContentUris.withAppendedId(images, c.getLong(0)));
                what = "picked " + c.getString(1);
            }
            pick = null;
            picture = null;
        } else if (request.getData() != null) {
            Bitmap in;
            try (java.io.InputStream s = app.getContentResolver().openInputStream(request.getData())) {
                in = android.graphics.BitmapFactory.decodeStream(s);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            int ax = Math.max(request.getIntExtra("aspectX", 1), 1), ay = Math.max(request.getIntExtra("aspectY", 1), 1);
            int w = Math.min(in.getWidth(), in.getHeight() * ax / ay), h = w * ay / ax;
            picture = Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h);
            if (request.getIntExtra("outputX", 0) > 0) picture = Bitmap.createScaledBitmap(picture, request.getIntExtra("outputX", 0), request.getIntExtra("outputY", 0), true);
            what = "cropped " + picture.getWidth() + "x" + picture.getHeight();
        } else {
            picture = PhoneCamera.scene(1280, 960);
            what = "shot 1280x960";
        }
        if (picture != null && out != null) {
            try (java.io.OutputStream o = app.getContentResolver().openOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, o);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else if (picture != null) {
            answer.putExtra("data", Bitmap.createScaledBitmap(picture, picture.getWidth() / 8, picture.getHeight() / 8, true));
        }
        System.out.println("other app: " + request.getComponent().getPackageName() + " " + what);
        // the answer goes to the request as the app sent it, which named no app
        request.setComponent(null);
        shadowOf(asking).receiveResult(request, android.app.Activity.RESULT_OK, answer);
    }

    /** What the asking app of a cross-app sign-in does with the key it is handed: decrypts it with its request key and signs in with it once. */
    private String signIn(Intent intent) {
        if (!intent.getComponent().equals(OTHER_APP) || !intent.hasExtra("EXTRA_ZALVOFEN_OBJ")) return "";
        intent.setExtrasClassLoader(com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj.class.getClassLoader());
        com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj got = intent.getParcelableExtra("EXTRA_ZALVOFEN_OBJ");
        String key = PassportSignHelper.aesDecrypt(got.zalvofenToken, lib.video.account.interflow.core.LoginUISession.LoginUISessionHolder.instance.requestKey);
        try {
            return ", got sign-in key " + key + ", its opt_login: " + StartDriver.onServers("optLogin", key);
        } catch (Exception e) {
            return ", got sign-in key " + key + ", its opt_login failed: " + e;
        }
    }

    /** WeChat's answer to the app's WXEntryActivity: its user's auth code for a sign-in or binding, success for a share. */
    private void answerAsWeChat(Bundle request) {
        BaseResp resp;
        int type = request.getInt("_wxapi_command_type");
        if (type == 1) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = "wx-phone-user";
            auth.state = new SendAuth.Req(request).state;
            resp = auth;
        } else if (type == 2) {
            resp = new SendMessageToWX.Resp();
        } else {
            System.out.println("WeChat: request " + type + " not supported");
            return;
        }
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = request.getString("_wxapi_basereq_transaction");
        System.out.println("WeChat: " + (type == 1 ? "signed in, auth code " + ((SendAuth.Resp) resp).code : "shared"));
        AppSession.sendAsWeChat(resp);
    }

    /** `im [message TYPE TEXT | signal BID TEXT | command TYPE JSON | notice TYPE TEXT | push ID JSON | drop]`: the IM stand-in acts on the signed-in user, then tells what it got. */
    void im(String[] w) throws Exception {
        // the stand-in runs outside the sandbox (Servers.startAll), so its console is reached through the JVM's own loader
        java.lang.reflect.Method console = ClassLoader.getSystemClassLoader().loadClass(Device.class.getName()).getDeclaredMethod("imConsole", String[].class);
        console.setAccessible(true);
        console.invoke(null, (Object) w);
    }

    static void imConsole(String[] w) throws Exception {
        ImServer server = ImServer.start(0);
        String what = w.length > 1 ? w[1] : "", rest = w.length > 3 ? w[3] : "";
        for (String user : server.onlineUsers()) {
            switch (what) {
                case "message":
                    String body = "{\"uid\":20002,\"msg\":\"" + rest.replace("\"", "'") + "\",\"itype\":\"" + w[2] + "\",\"iformat\":2,\"ltype\":1,\"lid\":\"g1\"}";
                    System.out.println("im: message " + server.deliver("20002", user, w[2], body) + " to " + user);
                    break;
                case "signal": System.out.println("im: signal " + server.signal(user, w[2], rest) + " to " + user); break;
                case "command": System.out.println("im: command " + server.command(user, Integer.parseInt(w[2]), rest) + " to " + user); break;
                case "drop": System.out.println("im: dropped " + user + " " + server.drop(user)); break;
                case "notice": System.out.println("im: notice " + server.notice(user, Integer.parseInt(w[2]), rest) + " to " + user); break;
                default: break;
            }
        }
        // a push (its JSON body) to each device on the push channel, with the message id given: the same id again is a repeat
        for (String device : what.equals("push") ? server.pushDevices() : List.<String>of()) {
            int appId = server.pushReceived().stream().filter(p -> p.kind == 2 && device.equals(p.body.string(1))).mapToInt(p -> Integer.parseInt(p.body.string(2))).findFirst().orElse(0);
            System.out.println("im: push " + w[2] + " to device " + device + " " + server.push(device, Long.parseLong(w[2]), appId, rest));
        }
        Map<Integer, Integer> got = new java.util.TreeMap<>();
        for (ImServer.Packet p : server.received()) got.merge(p.kind, 1, Integer::sum);
        String push = server.pushReceived().stream().filter(p -> p.kind == 2).map(p -> " (device " + p.body.string(1) + ", app " + p.body.string(2) + ")")
                .reduce((a, b) -> b).orElse("");
        System.out.println("im: online " + server.onlineUsers() + ", sockets " + server.connections() + ", heartbeats " + (server.pings() + got.getOrDefault(6, 0))
                + ", logins " + got.getOrDefault(4, 0) + ", message acks " + got.getOrDefault(3, 0) + ", signal acks " + got.getOrDefault(18, 0)
                + ", command acks " + got.getOrDefault(9, 0) + ", push connects " + server.pushReceived().stream().filter(p -> p.kind == 2).count() + push + ", push acks " + server.pushReceived().stream().filter(p -> p.kind == 5).count());
    }

    /** The phone's display: the visible frame of a window (View.getWindowVisibleDisplayFrame, which Robolectric takes from here) leaves out the soft keyboard while it shows. */
    @Implements(android.view.Display.class)
    public static class PhoneDisplay extends org.robolectric.shadows.ShadowDisplay {
        @org.robolectric.annotation.RealObject
        private android.view.Display display;

        @Implementation
        protected void getRectSize(android.graphics.Rect out) {
            org.robolectric.util.reflector.Reflector.reflector(Size.class, display).getRectSize(out);
            if (shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible()) out.bottom -= KEYBOARD;
        }

        @org.robolectric.util.reflector.ForType(android.view.Display.class)
        interface Size {
            @org.robolectric.util.reflector.Direct
            void getRectSize(android.graphics.Rect out);
        }
    }

    /** The phone's video recorder: what it records from start to stop is a video of its camera's scene, an MP4 of JPEG frames (10 a second) at the size asked. */
    @Implements(android.media.MediaRecorder.class)
    public static class PhoneRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = android.os.SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            int ms = (int) (android.os.SystemClock.uptimeMillis() - started), w = Math.max(getVideoWidth(), 16), h = Math.max(getVideoHeight(), 16);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            PhoneCamera.scene(w, h).compress(Bitmap.CompressFormat.JPEG, 80, frame);
            int n = Math.max(ms / 100, 1);
            java.nio.ByteBuffer sizes = java.nio.ByteBuffer.allocate(12 + 4 * n).putInt(4, 0).putInt(8, n);
            for (int i = 0; i < n; i++) sizes.putInt(12 + 4 * i, frame.size());
            byte[] ftyp = box("ftyp", "isom\0\0\2\0isommp41".getBytes()), moov = null;
            for (int pass = 0; pass < 2; pass++) {
                byte[] stco = java.nio.ByteBuffer.allocate(12).putInt(4, 1).putInt(8, pass == 0 ? 0 : ftyp.length + moov.length + 8).array();
                // a QuickTime Photo-JPEG sample entry: data reference 1, the frame size, 72 dpi, one frame a sample, 24-bit colour
                byte[] jpeg = java.nio.ByteBuffer.allocate(78).putShort(6, (short) 1).putShort(24, (short) w).putShort(26, (short) h)
                        .putInt(28, 0x480000).putInt(32, 0x480000).putShort(40, (short) 1).putShort(74, (short) 24).putShort(76, (short) -1).array();
                byte[] stbl = box("stbl", box("stsd", java.nio.ByteBuffer.allocate(8).putInt(4, 1).array(), box("jpeg", jpeg)),
                        box("stts", java.nio.ByteBuffer.allocate(16).putInt(4, 1).putInt(8, n).putInt(12, 100).array()),
                        box("stsc", java.nio.ByteBuffer.allocate(20).putInt(4, 1).putInt(8, 1).putInt(12, n).putInt(16, 1).array()),
                        box("stsz", sizes.array()), box("stco", stco));
                byte[] dinf = box("dinf", box("dref", java.nio.ByteBuffer.allocate(8).putInt(4, 1).array(), box("url ", new byte[] {0, 0, 0, 1})));
                byte[] hdlr = java.nio.ByteBuffer.allocate(25).put(8, "vide".getBytes()).array();
                byte[] mdhd = java.nio.ByteBuffer.allocate(24).putInt(12, 1000).putInt(16, n * 100).putShort(20, (short) 0x55c4).array();
                byte[] tkhd = java.nio.ByteBuffer.allocate(84).putInt(0, 3).putInt(12, 1).putInt(20, n * 100).putInt(40, 0x10000).putInt(56, 0x10000).putInt(72, 0x40000000).putInt(76, w << 16).putInt(80, h << 16).array();
                byte[] mvhd = java.nio.ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, n * 100).putInt(20, 0x10000).putShort(24, (short) 0x100).putInt(36, 0x10000).putInt(52, 0x10000).putInt(68, 0x40000000).putInt(96, 2).array();
                moov = box("moov", box("mvhd", mvhd), box("trak", box("tkhd", tkhd), box("mdia", box("mdhd", mdhd), box("hdlr", hdlr),
                        box("minf", box("vmhd", new byte[] {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0}), dinf, stbl))));
            }
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(getOutputPath())) {
                out.write(ftyp);
                out.write(moov);
                out.write(java.nio.ByteBuffer.allocate(8).putInt(8 + n * frame.size()).put("mdat".getBytes()).array());
                for (int i = 0; i < n; i++) frame.writeTo(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The phone's web view: it fetches what it is given (GET, or POST with its body) from the page's server, sending and
     * keeping the page's cookies (the app's CookieManager), and tells the app's clients the page's start, title and end.
     * It runs no script: `js` calls a bridge as the page's script would.
     */
    @Implements(android.webkit.WebView.class)
    public static class PhoneWebView extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.RealObject
        private android.webkit.WebView view;
        private String title;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loadUrl(url, null);
        }

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            load(url, null);
        }

        @Implementation
        protected void postUrl(String url, byte[] body) {
            super.loadUrl(url, null);
            load(url, body);
        }

        @Implementation
        @Override
        protected String getTitle() {
            return title;
        }

        private void load(String url, byte[] body) {
            if (!android.webkit.URLUtil.isNetworkUrl(url)) return;
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            if (getWebViewClient() != null) getWebViewClient().onPageStarted(view, url, null);
            new Thread(() -> {
                String[] page = fetch(url, body);
                java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(page[1]);
                String named = t.find() ? t.group(1).trim() : null;
                System.out.println("web: " + (body == null ? "GET " : "POST ") + url + " " + page[0] + (named == null ? "" : " \"" + named + "\""));
                main.post(() -> {
                    title = named;
                    if (getWebChromeClient() != null && title != null) getWebChromeClient().onReceivedTitle(view, title);
                    if (getWebChromeClient() != null) getWebChromeClient().onProgressChanged(view, 100);
                    if (getWebViewClient() != null) getWebViewClient().onPageFinished(view, url);
                });
            }, "web view").start();
        }
    }

    /** A request of the web view (GET, or POST of body as a form) with the cookies the phone keeps for its host; answers its status and text ("" when it failed). */
    static String[] fetch(String url, byte[] body) {
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            if (cookies.getCookie(url) != null) c.setRequestProperty("Cookie", cookies.getCookie(url));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            c.getHeaderFields().forEach((name, values) -> {
                if ("Set-Cookie".equalsIgnoreCase(name)) for (String cookie : values) cookies.setCookie(url, cookie);
            });
            java.io.InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            return new String[] {String.valueOf(code), in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)};
        } catch (IOException e) {
            return new String[] {e.toString(), ""};
        }
    }

    /** The shown web view in the window that has a bridge named name (or any web view, for null). */
    public static android.webkit.WebView webView(android.view.View v, String name) {
        if (v instanceof android.webkit.WebView && v.isShown() && (name == null || ((PhoneWebView) org.robolectric.shadow.api.Shadow.extract(v)).getJavascriptInterface(name) != null)) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i), name);
            if (w != null) return w;
        }
        return null;
    }

    /**
     * `js NAME.METHOD [ARG ..]`: the shown page's script calls the method of the object that its web view registered under
     * NAME (addJavascriptInterface), on the web view's bridge thread as a phone's does. true and false, numbers and words go
     * as the method takes them; @PATH is the text that the page fetches from PATH on its server (with its cookies).
     */
    public static String js(android.view.View window, String call) throws Exception {
        String[] w = call.trim().split("\\s+");
        String name = w[0].substring(0, Math.max(w[0].indexOf('.'), 0)), method = w[0].substring(w[0].indexOf('.') + 1);
        android.webkit.WebView web = webView(window, name);
        if (web == null) return "js: no page on the screen has " + (name.isEmpty() ? "NAME.METHOD" : name);
        Object bridge = ((PhoneWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != w.length - 1 || !m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) continue;
            Object[] args = new Object[w.length - 1];
            for (int i = 0; i < args.length; i++) {
                String a = w[i + 1];
                if (a.startsWith("@")) System.out.println("js: the page fetched " + a.substring(1) + ": " + (a = fetch(new java.net.URL(new java.net.URL(web.getUrl()), a.substring(1)).toString(), null)[1]));
                Class<?> type = m.getParameterTypes()[i];
                args[i] = type == boolean.class ? (Object) Boolean.parseBoolean(a) : type == int.class ? (Object) Integer.parseInt(a)
                        : type == long.class ? (Object) Long.parseLong(a) : type == double.class ? (Object) Double.parseDouble(a) : a;
            }
            m.setAccessible(true);
            java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(() -> m.invoke(bridge, args));
            new Thread(task, "JavaBridge").start();
            Object result = task.get(10, java.util.concurrent.TimeUnit.SECONDS);
            return "js: " + w[0] + " answered " + (m.getReturnType() == void.class ? "(nothing)" : "\"" + result + "\"");
        }
        return "js: " + name + " has no script method " + method + " of " + (w.length - 1) + " arguments";
    }

    /** `upload [TYPE]`: the user taps the shown page's file input (accepting TYPE, image/* by default); the web view asks the app's chrome client for a file and tells what the page gets. */
    static String upload(android.view.View window, String type) {
        android.webkit.WebView web = webView(window, null);
        if (web == null || web.getWebChromeClient() == null) return "upload: no page on the screen takes a file";
        android.webkit.WebChromeClient.FileChooserParams params = new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type); }
        };
        boolean taken = web.getWebChromeClient().onShowFileChooser(web, files -> System.out.println("web: the page's file input got "
                + (files == null ? "nothing" : java.util.Arrays.toString(files))), params);
        return "upload: " + (taken ? "the app shows a file chooser" : "the app takes no file");
    }

    /** The system's chooser that the app started for a result: its user picks the gallery, whose newest picture goes back to the asking activity. */
    static void choose(Intent chooser, android.app.Activity asking) {
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT), answer = new Intent();
        android.net.Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (request != null && Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            try (android.database.Cursor c = asking.getContentResolver().query(images, new String[] {"_id", "_display_name"}, null, null, "date_modified desc, _id desc")) {
                if (c != null && c.moveToFirst()) {
                    answer.setData(android.content.ContentUris.withAppendedId(images, c.getLong(0)));
                    System.out.println("chooser: the gallery picked " + c.getString(1));
                }
            }
        }
        shadowOf(asking).receiveResult(chooser, answer.getData() == null ? android.app.Activity.RESULT_CANCELED : android.app.Activity.RESULT_OK, answer);
    }

    /** The SIM's mobile data (a Network): what the app opens on it (NetworkSwitcher's fetch) goes out as this machine's traffic. */
    @Implements(android.net.Network.class)
    public static class PhoneNetwork extends org.robolectric.shadows.ShadowNetwork {
        @Implementation
        protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
            return url.openConnection();
        }
    }

    /** The phone's camera: while it previews it gives a frame (a grey scene with a bright face in the middle) every 100 ms, and a picture is a JPEG of the same scene. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        static final List<PhoneCamera> previewing = new CopyOnWriteArrayList<>();
        @org.robolectric.annotation.RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            if (!previewing.contains(this)) previewing.add(this);
        }

        @Implementation
        @Override
        protected void stopPreview() {
            super.stopPreview();
            previewing.remove(this);
        }

        @Implementation
        @Override
        protected void release() {
            stopPreview();
            super.release();
        }

        void frame() {
            Camera.Size size = getParameters().getPreviewSize();
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(frame, (byte) 128);
            for (int y = size.height / 3; y < size.height * 2 / 3; y++) {
                java.util.Arrays.fill(frame, y * size.width + size.width / 3, y * size.width + size.width * 2 / 3, (byte) 255);
            }
            invokePreviewCallback(frame);
        }

        /** The camera's scene: grey, with a bright face in the middle. */
        static Bitmap scene(int w, int h) {
            Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff808080);
            android.graphics.Paint face = new android.graphics.Paint();
            face.setColor(0xffffffff);
            new android.graphics.Canvas(picture).drawRect(w / 3f, h / 3f, w * 2 / 3f, h * 2 / 3f, face);
            return picture;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPictureSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene(Math.max(size.width, 1), Math.max(size.height, 1)).compress(Bitmap.CompressFormat.JPEG, 90, out);
            stopPreview();
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
