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
import java.util.concurrent.TimeUnit;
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
 * views | click ID|TEXT | type ID TEXT | back | start CLASS [KEY=VALUE ...] | wait MS | shot FILE.png | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private android.widget.Toast shown;

    public static void main(String[] args) {
        Servers.startAll(args.length > 0 ? args[0] : null, args.length > 1 ? args[1] : null);
        org.junit.runner.Result result = JUnitCore.runClasses(StartDriver.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the device: its user grants what the app asks for, and its gallery holds two plain photos
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        com.iqiyi.flag.media.local.MediaStoreSeed.install();
        java.io.File dcim = app.getExternalFilesDir("DCIM");
        dcim.mkdirs();
        com.iqiyi.flag.media.local.MediaStoreSeed.addImage(dcim, "blue.png", 0xff3366cc, 640, 480, 2);
        com.iqiyi.flag.media.local.MediaStoreSeed.addImage(dcim, "green.png", 0xff339966, 640, 480, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String launcher = launch.getComponent() != null ? launch.getComponent().getClassName() : "com.iqiyi.flag.splash.SplashActivity";
        open(launch.setClassName(app, launcher));
        System.out.println("screen: " + top().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "views": dump(root(), 0); break;
                    case "click": tap(find(root(), w[1] + (w.length > 2 ? " " + w[2] : ""))); break;
                    case "type": ((TextView) find(root(), w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": pressBack(); break;
                    case "start": open(intentOf(line)); break;
                    case "wait": idle(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("commands: views | click ID|TEXT | type ID TEXT | back | start CLASS [K=V ...] | wait MS | shot FILE.png | quit");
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
    }

    /** The back key as a phone sends it: down and up through the activity's key dispatch (its onKeyDown first). */
    private void pressBack() {
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            top().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The window on top: a dialog of the top activity that is showing, else the top activity's. */
    private View root() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog != null ? dialog.getContext() : null;
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return owner == top() && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private Intent intentOf(String line) {
        String[] w = line.trim().split("\\s+");
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
        for (int k = 2; k < w.length; k++) {
            int eq = w[k].indexOf('=');
            if (eq > 0) i.putExtra(w[k].substring(0, eq), w[k].substring(eq + 1));
        }
        return i;
    }

    /** Starts the activity, or, for a single-task or single-top one already on the stack, hands it the intent as the platform does. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean reuse = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && !stack.isEmpty() && c.isInstance(top());
        if (reuse && stack.stream().anyMatch(a -> c.isInstance(a.get()))) {
            while (!c.isInstance(top())) stack.pop().pause().stop().destroy();
            stack.peek().newIntent(intent).restart().resume();
            return;
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(c, intent).setup());
    }

    /** Lets time pass on the main looper (background threads run on their own), then follows started and finished activities. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(50, Math.max(ms, 1)), TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next);
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) break;
                stack.peek().restart().resume();
                // a result goes back to the activity that asked for it
                try {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                }
            }
            if (ms > 0) try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        } while (System.currentTimeMillis() < end);
    }

    private void dump(View v, int depth) {
        String id = v.getId() > 0 ? name(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + (v.isEnabled() ? "" : " disabled") + (v.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
    }

    private String name(int id) {
        try { return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id); } catch (Exception e) { return "0x" + Integer.toHexString(id); }
    }

    private View find(View v, String key) {
        if (v.isShown() && (v.getId() > 0 && name(v.getId()).equals(key) || v instanceof TextView && key.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key);
            if (f != null) return f;
        }
        if (v == root()) throw new IllegalArgumentException("no view " + key);
        return null;
    }

    /** A tap on the view: as with a finger, it lands on the innermost clickable view around it. */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("saved " + file + " " + b.getWidth() + "x" + b.getHeight());
    }
}
