package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: the app's host driver. It starts the local servers (stubs/localserver), launches the app in
 * Robolectric from its manifest (JApp, then the launcher SplashActivity) and reads typed commands from standard input:
 * views | click ID|TEXT|PICTURE [N] | type ID [N] TEXT | drag ID|TEXT down|up|left|right [N] | back | start CLASS|URI [URI] [KEY[:TYPE]=VALUE ...]
 * | broadcast ACTION|RECEIVER [URI] [KEY[:TYPE]=VALUE ...] | wait MS | shot FILE.png | gallery FILE | pick NAME | im [...] | finger | notification [N] | sim MCCMNC [PHONE] | elsewhere PHONE NAME
 * | scan PHONE NAME | js NAME.METHOD [ARG ..] | upload [TYPE] | quit
 * Its device (start.Device) has a usual phone's screen, 1080x2340 pixels at 480 dpi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// its endless animations repeat as a phone's do (the saving spinner turns until its answer)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi", shadows = {Device.PhoneCamera.class, Device.PhoneRecorder.class, Device.PhoneDisplay.class, account.settings.AccountTestSupport.PhoneAnimator.class, Device.PhoneWebView.class, Device.PhoneNetwork.class})
@LooperMode(LooperMode.Mode.PAUSED)
// the app is created in run(), after the phone has put back the storage it kept (Device.loadStorage)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class StartDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities paused but not stopped: covered by one not yet resumed, one that finished at once or a translucent one, or leaving. */
    private final java.util.Set<ActivityController<? extends Activity>> pausedOnly = new java.util.HashSet<>();
    /** Who asked each started activity for its result, and with which request code, as its start recorded it: a later
     *  plain start of the same intent (a single-task activity brought back) leaves that asker, as on a phone. */
    private final java.util.Map<Activity, Object> askers = new java.util.HashMap<>();
    private android.widget.Toast shown;
    private Device device;

    /** Runs in the sandbox before the application is created: what the phone gives before the app starts. */
    @org.junit.BeforeClass
    public static void powerOn() {
        Device.powerOn();
    }

    public static void main(String[] args) {
        Servers.startAll(args.length > 0 ? args[0] : null, args.length > 1 ? args[1] : null);
        org.junit.runner.Result result = JUnitCore.runClasses(StartDriver.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device.loadStorage();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the device: its user grants what the app asks for, and its gallery holds two plain photos
        AppSession.grantAskedPermissions(app);
        com.iqiyi.flag.media.local.MediaStoreSeed.install();
        java.io.File dcim = app.getExternalFilesDir("DCIM");
        dcim.mkdirs();
        com.iqiyi.flag.media.local.MediaStoreSeed.addImage(dcim, "blue.png", 0xff3366cc, 640, 480, 2);
        com.iqiyi.flag.media.local.MediaStoreSeed.addImage(dcim, "green.png", 0xff339966, 640, 480, 1);
        // its media player plays any sound the app hands it, as a minute long
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        (device = new Device(app)).setUp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String launcher = launch.getComponent() != null ? launch.getComponent().getClassName() : "com.iqiyi.flag.splash.SplashActivity";
        open(launch.setClassName(app, launcher));
        System.out.println("screen: " + top().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                if (stack.isEmpty() && java.util.Set.of("views", "click", "type", "back", "drag", "shot", "scan", "js", "upload").contains(w[0])) {
                    System.out.println("no screen is open (start CLASS opens one)");
                } else switch (w[0]) {
                    case "views": dump(root(), 0); break;
                    case "click": tap(pick(line.trim().split("\\s+"))); break;
                    case "type": {
                        // type ID [N] TEXT: N (which match) when a text follows it
                        String[] t = line.trim().split("\\s+", 4);
                        boolean n = t.length > 3 && t[2].matches("\\d+");
                        TextView field = (TextView) find(root(), t[1], n ? Integer.parseInt(t[2]) : 1);
                        Device.touchField(field);
                        String text = n ? t[3] : w.length > 2 ? w[2] : "";
                        field.setText(text);
                        // what the field won't hold goes on, key by key, into the field that then has focus (code boxes)
                        for (int k = field.length(); text.startsWith(field.getText().toString()) && k > 0 && k < text.length(); k++) {
                            if (!(root().findFocus() instanceof TextView)) break;
                            ((TextView) root().findFocus()).append(text.substring(k, k + 1));
                        }
                        break;
                    }
                    case "drag": drag(line.trim().split("\\s+")); break;
                    case "back": pressBack(); break;
                    case "start": open(intentOf(line)); break;
                    case "broadcast": broadcast(line); break;
                    case "wait": idle(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "pick": System.out.println(device.pick(line.trim().substring(4).trim())); break;
                    case "gallery": System.out.println("gallery: " + com.iqiyi.flag.media.local.MediaStoreSeed.addFile(dcim, new java.io.File(line.trim().substring(8).trim()))); break;
                    case "im": device.im(line.trim().split("\\s+", 4)); break;
                    case "finger": System.out.println(device.finger()); break;
                    case "notification": System.out.println(device.tapNotification(w.length > 1 ? Integer.parseInt(w[1]) : 1)); break;
                    case "js": System.out.println(Device.js(top().getWindow().getDecorView(), line.trim().substring(2))); break;
                    case "upload": System.out.println(Device.upload(top().getWindow().getDecorView(), w.length > 1 ? w[1] : "image/*")); break;
                    case "sim": System.out.println(device.sim(w[1], w.length > 2 ? w[2] : null)); break;
                    case "elsewhere": onServers("elsewhere", line.trim()); break;
                    case "scan": {
                        Bitmap screen = screen();
                        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
                        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
                        onServers("scan", line.trim(), pixels, screen.getWidth(), screen.getHeight());
                        break;
                    }
                    case "quit": Device.saveStorage(); return;
                    case "": break;
                    default: System.out.println("commands: views | click ID|TEXT [N] | type ID [N] TEXT | drag ID|TEXT down|up|left|right [N] | back | start CLASS|URI [URI] [K[:TYPE]=V ...] | broadcast ACTION|RECEIVER [URI] [K[:TYPE]=V ...] | wait MS | shot FILE.png | gallery FILE | pick NAME | im [message TYPE TEXT|signal BID TEXT|command TYPE JSON|notice TYPE TEXT|push ID JSON|drop] | finger | notification [N] | sim MCCMNC [PHONE] | elsewhere PHONE NAME | scan PHONE NAME | js NAME.METHOD [ARG ..] | upload [TYPE] | quit");
                }
                idle(0);
            } catch (Exception | LinkageError e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            if (toast != shown && (shown = toast) != null) {
                View v = toast.getView();
                System.out.println("toast: " + (v instanceof TextView ? ((TextView) v).getText() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            }
            System.out.println("screen: " + (stack.isEmpty() ? "(none)" : top().getClass().getName()));
        }
        Device.saveStorage();
    }

    private void pressBack() {
        if (!Device.hideKeyboard(root())) back(top());
    }

    /** The back key as a phone sends it, down and up, to the focused window: a showing dialog or focusable popup window (which closes it), else the activity's key dispatch (its onKeyDown first). */
    static void back(Activity top) {
        View window = window(top);
        boolean focused = window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (focused && window != top.getWindow().getDecorView()) window.dispatchKeyEvent(key);
            else top.dispatchKeyEvent(key);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View root() {
        return window(top());
    }

    /** The window on top: the activity's dialog or popup window that showed last, else the activity's own. */
    public static View window(Activity top) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            android.content.Context owner = windows.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (owner == top && windows.get(i).isShown()) return windows.get(i);
        }
        return top.getWindow().getDecorView();
    }

    /** start CLASS [URI] [KEY[:TYPE]=VALUE ..], or start URI [..]: a link that another app opens (ACTION_VIEW), to the app's activity that takes it. */
    private Intent intentOf(String line) {
        String[] w = line.trim().split("\\s+");
        Intent i = extras(new Intent(), w, w[1].contains("://") ? 1 : 2);
        if (i.getData() != null) i.setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!w[1].contains("://")) return i.setClassName(RuntimeEnvironment.getApplication(), w[1]);
        android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        if (taker == null) throw new IllegalArgumentException("no activity on the device opens " + w[1]);
        return i.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
    }

    /** Words from w[from] on: a URI (SCHEME://..) is the intent's data; KEY=VALUE an extra, a string, or of TYPE int, long, boolean, float or double in KEY:TYPE=VALUE (bundle: VALUE is NAME=TEXT). */
    private static Intent extras(Intent i, String[] w, int from) {
        for (int k = from; k < w.length; k++) {
            int eq = w[k].indexOf('='), colon = w[k].lastIndexOf(':', eq);
            if (w[k].matches("[a-zA-Z][\\w+.-]*://.*")) i.setData(android.net.Uri.parse(w[k]));
            else if (eq < 1) throw new IllegalArgumentException("not KEY=VALUE: " + w[k]);
            else {
                String key = w[k].substring(0, colon > 0 ? colon : eq), value = w[k].substring(eq + 1);
                switch (colon > 0 ? w[k].substring(colon + 1, eq) : "string") {
                    case "string": i.putExtra(key, value); break;
                    case "int": i.putExtra(key, Integer.parseInt(value)); break;
                    case "long": i.putExtra(key, Long.parseLong(value)); break;
                    case "boolean": i.putExtra(key, Boolean.parseBoolean(value)); break;
                    case "float": i.putExtra(key, Float.parseFloat(value)); break;
                    case "double": i.putExtra(key, Double.parseDouble(value)); break;
                    case "bundle": {
                        // KEY:bundle=NAME=TEXT: a string NAME=TEXT in the Bundle extra KEY (key_bundle, startPhoneAccount's extras)
                        Bundle b = i.hasExtra(key) ? i.getBundleExtra(key) : new Bundle();
                        b.putString(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1));
                        i.putExtra(key, b);
                        break;
                    }
                    default: throw new IllegalArgumentException("type int, long, boolean, float, double, bundle or string: " + w[k]);
                }
            }
        }
        return i;
    }

    /** Starts the activity, or, for a single-task or single-top one already on the stack, hands it the intent as the platform does. */
    private void open(Intent intent) throws Exception {
        held(() -> { show(intent); return null; });
    }

    /**
     * Runs the activities' steps, each of which runs the looper until it is idle: an endless animation's frames would
     * never let that come, so meanwhile a frame waits for its time, and the first one comes after them, at its time: the
     * page shows before the user's next touch, as a phone's does (its layout, and what it posted to run once attached).
     */
    static <T> T held(java.util.concurrent.Callable<T> steps) throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        T shown;
        try {
            shown = steps.call();
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
            long frame = org.robolectric.shadows.ShadowChoreographer.getNextVsyncTimeNanos();
            if (frame != 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofNanos(Math.max(frame - android.os.SystemClock.uptimeNanos(), 1)));
        }
        run(android.os.SystemClock.uptimeMillis() + org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis());
        return shown;
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean reuse = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && !stack.isEmpty() && c.isInstance(top());
        // a finishing instance takes no new intent: the activity starts anew (logging out finishes MainActivity)
        if (reuse && stack.stream().anyMatch(a -> c.isInstance(a.get()) && !a.get().isFinishing())) {
            java.util.List<ActivityController<? extends Activity>> above = new java.util.ArrayList<>();
            while (!c.isInstance(top())) above.add(stack.pop());
            // as on a phone, the activity brought back resumes before those above it stop (the app stays in front)
            ActivityController<? extends Activity> shown = above.isEmpty() ? stack.peek() : above.get(0);
            if (pausedOnly.add(shown)) shown.pause();
            bringBack(stack.peek().newIntent(intent));
            above.forEach(this::close);
            return;
        }
        if (!stack.isEmpty()) pausedOnly.add(stack.peek().pause());
        ActivityController<? extends Activity> started = Robolectric.buildActivity(c, intent);
        askers.put(started.get(), requestCodes().get(new Intent.FilterComparison(intent)));
        stack.push(started.create().start().postCreate(null).resume());
        // as on a phone, the covered activities stop once the new one has resumed (the app stays in front); one that
        // finishes at once, or a translucent one (a sign-in SDK's page), leaves them paused
        android.content.res.TypedArray theme = started.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        if (!started.get().isFinishing() && !translucent) {
            pausedOnly.forEach(ActivityController::stop);
            pausedOnly.clear();
        }
        started.visible().topActivityResumed(true);
    }

    /** Resumes an activity coming back on top: one left paused resumes, a stopped one restarts first. */
    private void bringBack(ActivityController<? extends Activity> a) {
        if (!pausedOnly.remove(a)) a.restart();
        a.resume();
    }

    /** Ends an activity taken off the stack (one left paused is not paused again). */
    private ActivityController<? extends Activity> close(ActivityController<? extends Activity> a) {
        if (!pausedOnly.remove(a)) a.pause();
        return a.stop().destroy();
    }

    /** Lets time pass on the main looper (background threads run on their own), then follows started and finished activities. */
    private void idle(long ms) throws Exception {
        pace(ms, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // an intent that names no class goes to the activity whose manifest filter takes it, as the system resolves it
                android.content.pm.ResolveInfo taker = next.getComponent() == null ? RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) : null;
                if (taker != null) next.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
                if (Intent.ACTION_CHOOSER.equals(next.getAction()) && !stack.isEmpty()) Device.choose(next, top());
                else if (next.getComponent() == null) System.out.println("no app on the device opens " + (next.getData() != null ? next.getData() : next));
                if (next.getComponent() != null && !device.otherApp(next, stack.isEmpty() ? null : top())) open(next);
            }
            device.tick();
            if (!stack.isEmpty()) Device.focused(window(top()));
            if (!stack.isEmpty()) Device.surfaces(window(top()));
            if (!stack.isEmpty()) Device.draw(window(top()));
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> finishing = stack.pop();
                // the activity below resumes before the finished one stops, as on a phone
                Activity done = held(() -> {
                    if (pausedOnly.add(finishing)) finishing.pause();
                    if (!stack.isEmpty()) bringBack(stack.peek());
                    return close(finishing).get();
                });
                if (stack.isEmpty()) break;
                // a result goes back to the activity that asked for it
                try {
                    Object asker = askers.remove(done);
                    if (asker != null) requestCodes().put(new Intent.FilterComparison(done.getIntent()), asker);
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                }
            }
            return null;
        });
    }

    /**
     * Time passing on the phone, turn by turn of its main looper, each followed by turn: its clock keeps pace with the real
     * one, which the app's own code reads (System.currentTimeMillis in the camera's timer, System.nanoTime in Lottie's
     * frames), so ms of it pass as ms of real time do, a command's turn at least a frame's.
     */
    public static void pace(long ms, java.util.concurrent.Callable<?> turn) throws Exception {
        long start = System.currentTimeMillis(), phone = android.os.SystemClock.uptimeMillis(), frame = org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis();
        do {
            run(phone + Math.max(frame, Math.min(ms, System.currentTimeMillis() - start)));
            turn.call();
            if (ms > 0) try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        } while (System.currentTimeMillis() < start + ms || android.os.SystemClock.uptimeMillis() < phone + ms);
    }

    /** The instrumentation's request codes by started intent, which receiveResult reads. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<Intent.FilterComparison, Object> requestCodes() {
        try {
            java.lang.reflect.Field f = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("intentRequestCodeMap");
            f.setAccessible(true);
            return (java.util.Map<Intent.FilterComparison, Object>) f.get(org.robolectric.shadow.api.Shadow.extract(
                ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void dump(View v, int depth) {
        String id = v.getId() > 0 ? name(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : v instanceof android.webkit.WebView ? " \"" + ((android.webkit.WebView) v).getTitle() + "\"" : "", picture = picture(v);
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + (picture.isEmpty() ? "" : " @" + picture)
                + (v.isEnabled() ? "" : " disabled") + (v.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
    }

    private String name(int id) {
        try { return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id); } catch (Exception e) { return "0x" + Integer.toHexString(id); }
    }

    /** The name of the picture resource an image view shows, or "": an icon with no id or text is told by its picture. */
    private String picture(View v) {
        android.graphics.drawable.Drawable d = v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : null;
        int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return res > 0 ? name(res) : "";
    }

    /** The n-th shown view (from 1, in the window's order) whose id name, text, shown picture's name or class name (as `views` lists it) is key. */
    private View find(View root, String key, int n) {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.List.of(root));
        int seen = 0;
        while (!todo.isEmpty()) {
            View v = todo.pop();
            if (v.isShown() && (v.getId() > 0 && name(v.getId()).equals(key) || v instanceof TextView && key.contentEquals(((TextView) v).getText()) || picture(v).equals(key) || v.getClass().getSimpleName().equals(key)) && ++seen == n) return v;
            if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) todo.push(((ViewGroup) v).getChildAt(i));
        }
        throw new IllegalArgumentException(seen == 0 ? "no view " + key : "only " + seen + " views " + key);
    }

    /** The view that words w[1..] name: ID|TEXT [N], N being which match; a text ending in a number is taken whole if it names no N-th view. */
    private View pick(String[] w) {
        String all = String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length));
        if (w.length < 3 || !w[w.length - 1].matches("\\d+")) return find(root(), all, 1);
        try {
            return find(root(), String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length - 1)), Integer.parseInt(w[w.length - 1]));
        } catch (IllegalArgumentException noSuchMatch) {
            return find(root(), all, 1);
        }
    }

    /** A tap on the view: as with a finger, it lands on the innermost clickable view around it, and a disabled one takes it and does nothing. */
    private void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.isEnabled()) v.performClick();
        else System.out.println("disabled: " + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + name(v.getId()) : "") + " takes no click");
    }

    /** drag ID|TEXT down|up|left|right [N]: a finger on the view's middle moves a third of the window down (pull to refresh) or up (load more), or across it left or right (a swipe that turns a pager's page). */
    private void drag(String[] w) {
        int d = w[w.length - 1].matches("\\d+") ? w.length - 2 : w.length - 1;
        if (d < 2 || !w[d].matches("down|up|left|right")) throw new IllegalArgumentException("drag ID|TEXT down|up|left|right [N]");
        drag(root(), pick(java.util.stream.Stream.concat(java.util.Arrays.stream(w, 0, d), java.util.Arrays.stream(w, d + 1, w.length)).toArray(String[]::new)), w[d]);
    }

    public static void drag(View window, View v, boolean down) {
        drag(window, v, down ? "down" : "up");
    }

    /** A finger on the view's middle moves a third of the window down or up, or from a third of the window's width right of the middle to as far left of it (left; right the other way), in ten moves 40 ms apart, and lifts: each a touch-screen event at its time, the app running in between and for a second after the lift (its release animation). */
    public static void drag(View window, View v, String way) {
        // the phone draws its screen, frame after frame: what scrolls on frames (a ViewPager turning to the tab) comes to rest under the finger
        Bitmap frame = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        int[] at = new int[2], origin = new int[2], was = {-1, -1};
        for (int k = 0; k < 120 && (at[0] != was[0] || at[1] != was[1]); k++) {
            was[0] = at[0];
            was[1] = at[1];
            window.draw(new Canvas(frame));
            settle(16);
            v.getLocationOnScreen(at);
        }
        window.getLocationOnScreen(origin);
        boolean across = way.equals("left") || way.equals("right");
        float by = (across ? window.getWidth() * 2 / 3f : window.getHeight() / 3f) * (way.equals("down") || way.equals("right") ? 1 : -1);
        float x = at[0] - origin[0] + v.getWidth() / 2f - (across ? by / 2 : 0), y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int k = 0; k <= 11; k++) {
            int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN : k == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, x + (across ? by * Math.min(k, 10) / 10 : 0), y + (across ? 0 : by * Math.min(k, 10) / 10), 0);
            e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(e);
            e.recycle();
            settle(k < 11 ? 40 : 1000);
        }
    }

    /** Time passing on a phone up to the clock's time end: the main looper's tasks due by then (or by the clock's time, if later) run, an animation's frames each at its time, so an endless one (a drawn ProgressBar's spinner) turns on without holding the phone. */
    private static void run(long end) {
        org.robolectric.shadows.ShadowPausedLooper looper = (org.robolectric.shadows.ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long due = Math.max(end, android.os.SystemClock.uptimeMillis());
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= due; ) looper.runOneTask();
        if (end > android.os.SystemClock.uptimeMillis()) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(end - android.os.SystemClock.uptimeMillis()));
    }

    /** Time passing on a phone: the main looper's tasks run one at a time, each taking a millisecond, so an animation that posts itself for its next frame (PtrFrameLayout's AutoScroller) sees its clock move and ends. */
    private static void settle(long ms) {
        org.robolectric.shadows.ShadowPausedLooper looper = (org.robolectric.shadows.ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end; ) {
            looper.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
        }
        if (end > android.os.SystemClock.uptimeMillis()) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(end - android.os.SystemClock.uptimeMillis()));
    }

    /** broadcast ACTION|RECEIVER [URI] [KEY[:TYPE]=VALUE ..]: as the system sends an action, or an SDK in the app its receiver class. */
    private void broadcast(String line) {
        String[] w = line.trim().split("\\s+");
        Application app = RuntimeEnvironment.getApplication();
        Intent i = extras(new Intent(), w, 2);
        try {
            app.getPackageManager().getReceiverInfo(new android.content.ComponentName(app, w[1]), 0);
            i.setClassName(app, w[1]);
        } catch (android.content.pm.PackageManager.NameNotFoundException notAReceiver) {
            i.setAction(w[1]);
        }
        app.sendBroadcast(i);
        System.out.println("sent " + i);
    }

    /** The servers' method of that name, with these arguments: the stand-ins run outside the sandbox (Servers.startAll), so they are reached through the JVM's own loader. */
    static Object onServers(String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : ClassLoader.getSystemClassLoader().loadClass(Servers.class.getName()).getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        return null;
    }

    /** The current window as the screen shows it. */
    private Bitmap screen() {
        View root = root();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    private void shot(String file) throws Exception {
        Bitmap b = screen();
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("saved " + file + " " + b.getWidth() + "x" + b.getHeight());
    }
}
