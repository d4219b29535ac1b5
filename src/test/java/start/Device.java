package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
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
 * storage in that folder between runs, as a phone keeps it.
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
        // it has been on for an hour (HCPing takes a service start in the first 2 s after boot for a restart loop)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Before the app is created, its storage made: what the phone kept from the last run in PHONE_DATA (the app's data dir and external storage). */
    public static void loadStorage() throws IOException {
        String kept = System.getenv("PHONE_DATA");
        if (kept != null && Files.isDirectory(Path.of(kept))) copy(Path.of(kept), storage());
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

    /** Once the app is created: 16 GB free on both storages, WeChat, QQ and Weibo installed, and a fingerprint sensor. */
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 4_000_000, 4_000_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8_000_000, 4_000_000, 4_000_000);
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
        // an app that asks this one for its sign-in (cross-app sign-in): the entry activity that takes the answer
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(OTHER_APP);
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
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimOperator(operator);
        return "sim: " + operator + ", number " + com.cmic.sso.sdk.auth.AuthnHelper.phone();
    }

    /** What runs on its own between commands: services the app started or stopped, and a frame to each previewing camera. */
    public void tick() {
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) start(s);
        while ((s = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(component(s));
            if (c != null) c.destroy();
        }
        if (System.currentTimeMillis() >= nextFrame) {
            nextFrame = System.currentTimeMillis() + 100;
            for (PhoneCamera camera : PhoneCamera.previewing) camera.frame();
        }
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

    /** An activity of another app that the app started: WeChat answers it; true when the intent was for another app. */
    public boolean otherApp(Intent intent) {
        if (intent.getComponent() == null || app.getPackageName().equals(intent.getComponent().getPackageName())) return false;
        if ("com.tencent.mm".equals(intent.getComponent().getPackageName())) answerAsWeChat(intent.getExtras());
        else System.out.println("other app: " + intent.getComponent().flattenToShortString() + signIn(intent));
        return true;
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

    /** `im [message TYPE TEXT | signal BID TEXT | command TYPE JSON | drop]`: the IM stand-in acts on the signed-in user, then tells what it got. */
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
                default: break;
            }
        }
        Map<Integer, Integer> got = new java.util.TreeMap<>();
        for (ImServer.Packet p : server.received()) got.merge(p.kind, 1, Integer::sum);
        String push = server.pushReceived().stream().filter(p -> p.kind == 2).map(p -> " (device " + p.body.string(1) + ", app " + p.body.string(2) + ")")
                .reduce((a, b) -> b).orElse("");
        System.out.println("im: online " + server.onlineUsers() + ", sockets " + server.connections() + ", heartbeats " + (server.pings() + got.getOrDefault(6, 0))
                + ", logins " + got.getOrDefault(4, 0) + ", message acks " + got.getOrDefault(3, 0) + ", signal acks " + got.getOrDefault(18, 0)
                + ", command acks " + got.getOrDefault(9, 0) + ", push connects " + server.pushReceived().stream().filter(p -> p.kind == 2).count() + push);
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

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPictureSize();
            int w = Math.max(size.width, 1), h = Math.max(size.height, 1);
            Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff808080);
            android.graphics.Paint face = new android.graphics.Paint();
            face.setColor(0xffffffff);
            new android.graphics.Canvas(picture).drawRect(w / 3f, h / 3f, w * 2 / 3f, h * 2 / 3f, face);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            stopPreview();
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
