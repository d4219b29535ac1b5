/*
 * Configures an activity window's status bar on Android: its background colour, its transparency,
 * whether content is laid out behind it, and whether its icons are drawn dark or light. Callers go
 * through the single INSTANCE. Most methods branch on Build.VERSION.SDK_INT to choose between
 * system UI visibility flags, window flags and reflection-based helpers picked through
 * RomDetector. applyStatusBarSafely runs applyStatusBar and then at most one of those helpers,
 * catching any exception. setStatusBarMode skips the work when the same activity already has the
 * same mode, using the static modeCache as the only shared state.
 */
package app.device.util2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.resources.ColorResources;
import kotlin.LazyKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/*****************************************************************************
                         状态栏相关操作
 *****************************************************************************/
public final class StatusBarUtil {

    public static final StatusBarUtil INSTANCE = new StatusBarUtil();

    /**
     * Last (dark, changeMode) pair applied by setStatusBarMode, keyed by activity.hashCode(); only
     * that method reads or writes it.
     */
    public final static SparseArray<Pair<Boolean, Boolean>> modeCache = new SparseArray<>();

    static {
        LazyKt.lazy(DarkIconMethodLookup.instance);
    }

    /**
     * dark picks a black or white status bar on API 23+, and transparent then overrides the colour
     * with Color.TRANSPARENT and lays content out behind the bar.
     */
    public void applyStatusBar(@NotNull Activity activity, boolean dark, boolean transparent) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (dark) {
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
                // Passing 0 replaces the whole visibility flag set, so any layout flags set
                // earlier are cleared too, not just the light-status flag.
                window.getDecorView().setSystemUiVisibility(0);
            } else {
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.white));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }

        if (transparent) {
            if (Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
                //透明状态栏
                window.setBackgroundDrawable(activity.getDrawable(ColorResources.transparent));
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //改变图标颜色
                if (dark)
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                else
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= 21) {//Android 5.0~5.1
                //设置不透明，以及透明状态导航栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                // Below API 21 no status bar colour API is used, so the translucent window flag is
                // the only way to get a see-through bar here.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * sb is passed as dark and changeMode as transparent to applyStatusBar. The same sb then goes
     * to one ROM-specific icon helper. On a vivo device that helper runs only when sb is true. Any
     * exception is printed and not rethrown.
     */
    public void applyStatusBarSafely(@NotNull Activity activity, boolean sb, boolean changeMode) {
        try {
            applyStatusBar(activity, sb, changeMode);
            if (RomDetector.instance.isMiui()) {
                setMiuiStatusBarDarkIcon(activity, sb);
            } else if (RomDetector.instance.isOppo()) {
                setDefaultStatusBarDarkIcon(activity, sb);
            } else if (RomDetector.instance.isFlyme()) {
                setMeizuStatusBarDarkIcon(activity, sb);
            } else if (RomDetector.instance.isVivo() && sb) {
                setStatusBarGrayColor(activity, sb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // bit 2 of defaults resets sb, bit 4 resets changeMode to false
    public static void applyStatusBarSafelyDefault(StatusBarUtil util, Activity activity, boolean sb, boolean changeMode, int defaults) {
        // Example: with defaults = 6 both bits are set, so sb and changeMode become false. With
        // defaults = 2 only sb is forced false. Bits other than 2 and 4 are ignored.
        util.applyStatusBarSafely(activity, (defaults & 2) != 0 ? false : sb, (defaults & 4) != 0 ? false : changeMode);
    }

    /*********************************************
     *              set stats bar mode
     * @param dark light(false) or dark(true) icon
     * @param changeMode draw behind the status bar (true) or not (false)
     **********************************************/
    public void setStatusBarMode(@NotNull Activity activity, boolean dark, boolean changeMode) {
        // Example: calling with (true, false) twice on one activity makes the second call return
        // here.
        Pair<Boolean, Boolean> cache = modeCache.get(activity.hashCode());
        if (cache != null &&
                cache.getFirst() == dark && cache.getSecond() == changeMode) {
            AppLog.debug(StatusBarUtil.class, "status bar mode same, return");
            return;
        }
        // The cache is updated before any window call. If a later call throws, the new mode stays
        // recorded, and a retry with the same arguments returns early.
        modeCache.put(activity.hashCode(), new Pair<>(dark, changeMode));
        AppLog.debug(StatusBarUtil.class, "status bar mode different, change");

        Window window = activity.getWindow();

        if (changeMode) {
            //with changeMode
            if (Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
                //改变图标颜色
                if (dark) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // Clears only the light-status bit and leaves every other visibility flag as
                    // it was.
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {//android 6.0以下手动适配状态栏图标
                // Below API 23 the icon colour goes through ROM-specific calls. No branch matches
                // on other ROMs, so nothing is changed there.
                if (RomDetector.instance.isMiui()) {
                    setMiuiStatusBarDarkIcon(activity, dark);
                } else if (RomDetector.instance.isOppo()) {
                    setDefaultStatusBarDarkIcon(activity, dark);
                } else if (RomDetector.instance.isFlyme()) {
                    setMeizuStatusBarDarkIcon(activity, dark);
                } else if (RomDetector.instance.isVivo()) {
                    setStatusBarGrayColor(activity, dark);
                }
            }

            //沉浸式状态栏
            if (Build.VERSION.SDK_INT >= 21) {//Android 5.0以上
                //透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加flag
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            } else {//Android 5.0以下
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            //without changeMode

            if (Build.VERSION.SDK_INT >= 21) {//Android 5.0以上
                // Undoes the changeMode setup: clears the draw-backgrounds flag and the two layout
                // flags, while leaving the light-status bit untouched.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(
                        window.getDecorView().getSystemUiVisibility() &
                                ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN &
                                ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
            } else {//Android 5.0以下
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }

    }

    /**
     * On API 23+ both branches replace the flags with light-status plus layout-fullscreen. dark
     * only picks a transparent or white background and bar. On API 21–22 it sets the status and
     * navigation bar colours. Below API 21 nothing happens.
     */
    public void setTransparentStatusBar(@NotNull Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
            if (dark) {
                //透明状态栏
                window.setBackgroundDrawable(activity.getDrawable(ColorResources.transparent));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setBackgroundDrawable(activity.getDrawable(ColorResources.white));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.WHITE);

            }
        } else if (Build.VERSION.SDK_INT >= 21) {//Android 5.0~5.1
            if (dark) {
                //设置不透明，以及透明状态导航栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);
                window.setNavigationBarColor(Color.WHITE);
            }

        }
    }

    /**
     * colorId is a colour resource id resolved through Resources. The whole body runs only on API
     * 23+, so earlier versions are left unchanged.
     */
    public void setStatusBarColor(@NotNull Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
                window.setStatusBarColor(activity.getResources().getColor(colorId, null));
            } else {
                window.setStatusBarColor(activity.getResources().getColor(colorId));
            }

            // Replaces all visibility flags with only the light-status flag, which drops any
            // layout flags set by the other methods.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        // Below API 23 it writes the vendor flag word that it reads by reflection from the
        // LayoutParams fields named here. Any failure, such as a missing field, is logged and
        // ignored.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                Class clsLayoutParams = winParams.getClass();
                Field meizuFlags = clsLayoutParams.getDeclaredField("meizuFlags");
                meizuFlags.setAccessible(true);
                int origin = meizuFlags.getInt(winParams);
                Field f = clsLayoutParams.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                f.setAccessible(true);
                // With mask m read from the second field, dark ORs m into the original word and
                // light clears it. Example: origin 0 gives m when dark and 0 when light.
                int today = dark ? (origin | f.getInt(winParams)) : origin & ~f.getInt(winParams);
                // Writes only when the value changes, which avoids a redundant reflective set.
                if (origin != today) {
                    meizuFlags.setInt(winParams, today);
                }
            } catch (Throwable e) {
                AppLog.error(StatusBarUtil.class, "runSafe", e);
            }
        } else {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int origin = decorView.getSystemUiVisibility();
            // On API 23+, dark sets the light-status flag here, the opposite of
            // setDefaultStatusBarDarkIcon, which clears it when darkmode is true.
            int target = dark ? (origin | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (origin & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (origin != target) {
                decorView.setSystemUiVisibility(target);
            }
        }
    }

    //MIUI：通过更改状态栏字体颜色。
    public void setMiuiStatusBarDarkIcon(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            // The flag constant is read from a class loaded by name. On ROMs without that class,
            // forName throws and the catch below only logs it.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask). Because the mask is always darkModeFlag, other
            // extra flags are kept. darkmode false sets the bit, and true clears it by passing 0.
            extraFlagField.invoke(activity.getWindow(), !darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error(StatusBarUtil.class, "setMiuiStatusBarBarIcon: failed", null);
        }
    }

    //通过系统界面标志切换状态栏图标颜色
    public void setDefaultStatusBarDarkIcon(Activity activity, boolean darkmode) {
        Window window;
        int target;

        // Below API 21 nothing is changed.
        if (Build.VERSION.SDK_INT >= 21) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int origin = window.getDecorView().getSystemUiVisibility();
            // On API 23+, darkmode true clears the light-status flag and false sets it. On API
            // 21–22 the raw 0x10 bit is toggled the other way round, being set when darkmode is
            // true.
            if (Build.VERSION.SDK_INT >= 23) {
                if (darkmode) {
                    target = origin & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    target = origin | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                if (darkmode) {
                    target = origin | 0x00000010;
                } else {
                    target = origin & ~0x00000010;
                }
            }
            window.getDecorView().setSystemUiVisibility(target);
        }
    }

    public void setStatusBarGrayColor(Activity activity, boolean dark) {
        Window window;

        // On API 21+, dark only decides whether the draw-backgrounds flag is added or cleared. The
        // bar colour is set to colorGrayMajor either way.
        if (Build.VERSION.SDK_INT >= 21) {
            window = activity.getWindow();
            if (dark) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor((activity.getResources().getColor(ColorResources.colorGrayMajor)));
        }
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private StatusBarUtil() {
    }
}
