/*
 * Static helpers for the passport screens: input and phone checks, keyboard control, link text
 * that opens a web view action, MD5 and URL coding, device, ROM and network descriptions,
 * null-safe Intent extras, lenient number and colour parsing, and a QR login image. The methods
 * are independent of one another. They share only the main-thread handler, the two package-name
 * constants and the reflective Method objects that fixTranslucentOrientation caches on
 * ActivityCompat. Where these methods catch an exception, they log it and carry on with a fallback
 * value or an early return rather than rethrow.
 */
package passport.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.cache.NumberUtils;
import app.cache2.CloudResManager;
import app.deviceid.DeviceIdManager;
import app.device.util2.SessionHelper;
import app.common.util.AppUtilsKt;
import app.plugin.util.PluginUtils;
import app.sync.PassportUiHandler;
import app.ui.compat.ActivityCompat;
import app.ui.compat.NullInvocationHandler;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import app.device.ids.DeviceIdUtils;
import app.device.ids.QiyiIdUtils;

public class PassportUtils {
    /**
     * Created when the class loads and bound to the main looper, so runnables posted to it run on
     * the UI thread whichever thread posts them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Compared with Context.getPackageName() by isMainPackage and isTvPackage respectively; the
     * '|' separators become '.' before any comparison.
     */
    public static final String qiyiPackage = "com|qiyi|video".replace('|', '.');
    public static final String tvPackage = "tv|pps|mobile".replace('|', '.');

    /**
     * Reads an Android system property through the hidden android.os.SystemProperties.get(key,
     * default) by reflection; any lookup or invocation failure is logged and defaultValue is
     * returned instead of an exception.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            // The class object is passed as receiver only because invoke needs one; get is static,
            // so the receiver is ignored.
            return (String) spClz.getMethod("get", new Class[]{String.class, String.class}).invoke(spClz, new Object[]{key, defaultValue});
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            PluginUtils.logException(e);
            return defaultValue;
        }
    }

    /**
     * Hides the soft keyboard attached to the view's window; a null view or a missing input
     * service is a no-op.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Focuses editText first so the activity's current focus is that field, then asks the input
     * method to show the keyboard for it. editText must not be null, and nothing is shown when the
     * activity is null or has no focused view.
     */
    public static void showKeyboard(View editText, Activity activity) {
        editText.requestFocus();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMgr != null) {
                inputMgr.showSoftInput(activity.getCurrentFocus(), 0);
            }
        }
    }

    /**
     * True only for a non-empty string made solely of ASCII digits. The empty case is rejected
     * before the pattern because "[0-9]*" alone would match "". The literal "null" is also
     * rejected, since isEmptyOrNull treats it as empty. Example: "0123" is true, while "12a" and
     * "-1" are false.
     */
    public static boolean isNumeric(String str) {
        if (isEmptyOrNull(str)) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * Also true for null, "" and "null", since isNumeric is false for them.
     */
    public static boolean isNotNumeric(String str) {
        return !isNumeric(str);
    }

    /**
     * Checks phone length by area code after requiring both values to be present and the phone to
     * be numeric. "86" needs exactly 11 digits, "886" exactly 10, and any other code accepts any
     * non-empty digit string. Example: ("86", "1234567890") is false at 10 digits, while ("1",
     * "123") is true.
     */
    public static boolean isValidPhone(String areaCode, String phone) {
        boolean valid = false;
        if (!TextUtils.isEmpty(areaCode)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!isNumeric(phone)) {
                    return false;
                }
                if ("86".equals(areaCode)) {
                    if (phone.length() == 11) {
                        valid = true;
                    }
                    return valid;
                } else if ("886".equals(areaCode)) {
                    if (phone.length() == 10) {
                        valid = true;
                    }
                    return valid;
                } else if (phone.length() != 0) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Hides the keyboard for whichever view currently has focus; with no activity or no focused
     * view nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Treats null, "" and the text "null" in any letter case as empty: "NULL" counts as empty, but
     * " " does not.
     */
    public static boolean isEmptyOrNull(String s) {
        if (s == null || "".equals(s) || "null".equalsIgnoreCase(s)) {
            return true;
        }
        return false;
    }

    /**
     * Null-safe equality: two nulls are equal, one null equals nothing, and otherwise
     * case-sensitive String.equals decides.
     */
    public static boolean isStringEqual(String aStr1, String aStr2) {
        if (aStr1 == null && aStr2 == null) {
            return true;
        }
        if (aStr1 == null || aStr2 == null) {
            return false;
        }
        return aStr1.equals(aStr2);
    }

    /**
     * Renders HTML into tv and swaps every link span for a click span that opens the URL through
     * the in-app web view action, coloured colorValue and without underline; a null tv is ignored.
     */
    public static void setHtmlText(TextView tv, String htmlText, @ColorInt int colorValue) {
        if (tv != null) {
            Spanned spanned = Html.fromHtml(htmlText);
            SpannableString spannableString = new SpannableString(spanned);
            URLSpan[] urlSpans = (URLSpan[]) spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if (urlSpans != null) {
                int length = urlSpans.length;
                for (int i = 0; i < length; i++) {
                    URLSpan span = urlSpans[i];
                    int start = spannableString.getSpanStart(span);
                    int end = spannableString.getSpanEnd(span);
                    String url = span.getURL();
                    spannableString.removeSpan(span);
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // of the link does not join the span. The URLSpan was removed just before, so
                    // only the new span reacts to a tap.
                    spannableString.setSpan(new UrlClickSpan(url), start, end, 33);
                    spannableString.setSpan(new ForegroundColorSpan(colorValue), start, end, 33);
                }
            }
            tv.setText(spannableString);
            // Colour 0 is fully transparent, so a tapped link gets no highlight background.
            tv.setHighlightColor(0);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
            // would not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Clickable link that keeps its URL and, on tap, hands it to the session's UI handler as a
     * "webview" action bundle.
     */
    private static class UrlClickSpan extends ClickableSpan {
        public String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off; the link colour comes from the ForegroundColorSpan
            // set on the same range.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Bundle bundle = StringUtils.createBundle("action", "webview", "title", null);
            bundle.putString("url", this.url);
            ((PassportUiHandler) SessionHelper.getDataStore()).handleAction(bundle);
        }
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; str must not be null.
     * Each byte is masked with 255 so negative bytes do not sign-extend into "ffffff.." strings. A
     * one-digit result gets a leading zero: byte 0x0A gives "a", written as "0a".
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
            byte[] md5bytes = digest.digest();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < md5bytes.length; i++) {
                String tempStr = Integer.toHexString(md5bytes[i] & 255);
                if (tempStr.length() == 1) {
                    buf.append("0");
                    buf.append(Integer.toHexString(md5bytes[i] & 255));
                } else {
                    buf.append(Integer.toHexString(md5bytes[i] & 255));
                }
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            PluginUtils.logException(e);
            return str;
        }
    }

    /**
     * Build.MODEL URL-encoded, so spaces become "+"; an empty model gives "".
     */
    public static String getDeviceModel() {
        return encodeUrl(Build.MODEL);
    }

    /**
     * Form-encodes src in UTF-8 (space to "+", reserved characters to %XX); null, "" and "null"
     * give "", as does the encoding-failure path.
     */
    public static String encodeUrl(String src) {
        if (isEmptyOrNull(src)) {
            return "";
        }
        try {
            return URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PluginUtils.logException(e);
            return "";
        }
    }

    public static String getPlatformCode() {
        return "21";
    }

    /**
     * Whether the logged-in account's e-mail is activated, as stored at login.
     */
    public static boolean isEmailActivated() {
        return SessionHelper.getBooleanPref("LOGIN_MAIL_ACTIVATED", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getQiyiId() {
        return QiyiIdUtils.getQiyiId(SessionHelper.getContext());
    }

    public static String getDeviceUuid(@NonNull Context context) {
        // This process's name: every caller compares it with the package name to find the main process.
        return AppUtilsKt.getProcessName(context);
    }

    /**
     * Version name of the running package from its manifest; "" if the package manager cannot find
     * the package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PluginUtils.logException(e);
            return "";
        }
    }

    public static String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Picks a ROM description in a fixed order. First comes "ro.miui.ui.version.name" when
     * isMiuiRom() holds, then "ro.build.version.emui" when non-empty, then "ro.build.display.id"
     * when it contains "flyme" in any case, and finally the Android release string. Every read
     * goes through getSystemProperty, so a failed read counts as empty.
     */
    public static String getRomVersion() {
        String result = "";
        if (isMiuiRom()) {
            if (isMiuiRom()) {
                result = getSystemProperty("ro.miui.ui.version.name", result);
            }
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", result))) {
            if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", result))) {
                result = getSystemProperty("ro.build.version.emui", result);
            }
        } else if (getSystemProperty("ro.build.display.id", result).toLowerCase().contains("flyme")) {
            if (getSystemProperty("ro.build.display.id", result).toLowerCase().contains("flyme")) {
                result = getSystemProperty("ro.build.display.id", result);
            }
        } else {
            result = Build.VERSION.RELEASE;
        }
        return result;
    }

    /**
     * True when the package manager knows the fixed package name. Flag 64 is
     * PackageManager.GET_SIGNATURES, which only adds signatures to the result. An unknown package
     * throws NameNotFoundException, which is logged and read as false.
     */
    public static boolean isWeChatInstalled(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo("com.tencent.mm", 64) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("PBUtils", e.getMessage());
            return false;
        }
    }

    /**
     * Requests orientation value 1 for the activity. On API 26 with a target SDK above 26, a
     * translucent, swipe-to-dismiss or floating window cannot have its orientation fixed directly,
     * so that case goes through the reflective convert path. Every other case calls setOrientation
     * straight away.
     */
    public static void fixTranslucentOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT == 26 && activity.getApplicationInfo().targetSdkVersion > 26) {
            int sdk = Build.VERSION.SDK_INT;
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                    android.R.attr.windowSwipeToDismiss, android.R.attr.windowIsFloating});
            boolean translucent = typedArray.getBoolean(0, false);
            // Swipe-to-dismiss counts only when windowIsTranslucent is not set at all, so an
            // explicit windowIsTranslucent=false wins over it.
            boolean noDisplay = !typedArray.hasValue(0) && typedArray.getBoolean(1, false);
            boolean floating = typedArray.getBoolean(2, false);
            if (translucent || noDisplay || floating) {
                // The array is recycled on each path before use ends, since TypedArray instances
                // are pooled and must not be read after recycle.
                typedArray.recycle();
                // Drop translucency, set the orientation, then make the activity translucent again.
                try {
                    // The reflective Method is looked up once and cached in a static field of
                    // ActivityCompat, so later calls skip the lookup.
                    if (ActivityCompat.activityOptionsMethod == null) {
                        ActivityCompat.activityOptionsMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
                        ActivityCompat.activityOptionsMethod.setAccessible(true);
                    }
                    ActivityCompat.activityOptionsMethod.invoke(activity);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    PluginUtils.logException(e);
                }
                ActivityCompat.setOrientation(activity, 1);
                try {
                    // From API 21 convertToTranslucent takes the listener plus ActivityOptions,
                    // before that only the listener, so the parameter list and the invoke
                    // arguments must switch on the same SDK test.
                    Class<?> translucentConversionListenerClazz = Class.forName("android.app.Activity$TranslucentConversionListener");
                    if (ActivityCompat.setOrientationMethod == null) {
                        Class[] clsArr;
                        if (Build.VERSION.SDK_INT >= 21) {
                            clsArr = new Class[2];
                            clsArr[0] = translucentConversionListenerClazz;
                            clsArr[1] = ActivityOptions.class;
                        } else {
                            clsArr = new Class[1];
                            clsArr[0] = translucentConversionListenerClazz;
                        }
                        ActivityCompat.setOrientationMethod = Activity.class.getDeclaredMethod("convertToTranslucent", clsArr);
                        ActivityCompat.setOrientationMethod.setAccessible(true);
                    }
                    // The listener interface is not public, so a dynamic proxy implements it and
                    // NullInvocationHandler receives its calls.
                    InvocationHandler nullTranslucentConversionListener = new NullInvocationHandler();
                    Object proxy = Proxy.newProxyInstance(translucentConversionListenerClazz.getClassLoader(), new Class[]{translucentConversionListenerClazz}, nullTranslucentConversionListener);
                    Object bool;
                    if (Build.VERSION.SDK_INT >= 21) {
                        bool = ActivityCompat.setOrientationMethod.invoke(activity, new Object[]{proxy, ActivityCompat.getActivityOptions(activity)});
                    } else {
                        bool = ActivityCompat.setOrientationMethod.invoke(activity, new Object[]{proxy});
                    }
                    ((Boolean) bool).booleanValue();
                    return;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    // If any reflective step fails, the error is logged and the method returns;
                    // setOrientation has already run by then.
                    PluginUtils.logException(e);
                    return;
                }
            }
            typedArray.recycle();
            ActivityCompat.setOrientation(activity, 1);
            return;
        }
        ActivityCompat.setOrientation(activity, 1);
    }

    /**
     * True when any process in the list ActivityManager returns has exactly targetProcess as its
     * name; a missing service or a null list gives false.
     */
    public static boolean isProcessRunning(Context context, String targetProcess) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (TextUtils.equals(processInfo.processName, targetProcess)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same local calendar day check. The gap must be under 86400000 ms (one day), and each time,
     * shifted by the default zone's offset at that instant and divided by a day, must give the
     * same day number. Example: 23:00 and 01:00 the next local day are two hours apart but land on
     * different day numbers, so the result is false.
     */
    public static boolean isSameDay(long t1, long t2) {
        if (Math.abs(t1 - t2) >= 86400000 || (((long) TimeZone.getDefault().getOffset(t1)) + t1) / 86400000 != (((long) TimeZone.getDefault().getOffset(t2)) + t2) / 86400000) {
            return false;
        }
        return true;
    }

    /**
     * Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
     * category count; a null context or intent gives false.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context != null && intent != null && context.getPackageManager().resolveActivity(intent, 65536) != null;
    }

    public static String getDeviceToken() {
        return DeviceIdManager.getCloudId(SessionHelper.getContext());
    }

    /**
     * Adapter name, or the URL-encoded device model when there is no Bluetooth adapter or its name
     * is empty or "null".
     */
    public static String getBluetoothName() {
        String name = null;
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            name = BluetoothAdapter.getDefaultAdapter().getName();
        }
        return isEmptyOrNull(name) ? getDeviceModel() : name;
    }

    /**
     * Maps the active connection to this module's network code. A null context gives "-999", and
     * no available network gives "-1". TYPE_WIFI (1) gives "1", TYPE_BLUETOOTH (7) gives "25",
     * TYPE_VPN (17) gives "26", and any other non-mobile type gives "-1000".
     */
    public static String getNetworkType(Context context) {
        String networkType = "-999";
        if (context == null) {
            return networkType;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return "-1";
        }
        if (activeNetworkInfo.getType() == 1) {
            return "1";
        }
        if (activeNetworkInfo.getType() == 0) {
            // For TYPE_MOBILE (0) the TelephonyManager subtype is translated, and the codes do not
            // follow subtype order. For example, NETWORK_TYPE_LTE (13) gives "14",
            // NETWORK_TYPE_HSDPA (8) gives "5", and an unlisted subtype gives "-1".
            switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                case 1:
                    return "2";
                case 2:
                    return "3";
                case 3:
                    return "4";
                case 4:
                    return "8";
                case 5:
                    return "9";
                case 6:
                    return "10";
                case 7:
                    return "11";
                case 8:
                    return "5";
                case 9:
                    return "6";
                case 10:
                    return "7";
                case 11:
                    return "16";
                case 12:
                    return "13";
                case 13:
                    return "14";
                case 14:
                    return "15";
                case 15:
                    return "12";
                case 16:
                    return "17";
                case 17:
                    return "18";
                case 18:
                    return "19";
                default:
                    return "-1";
            }
        } else if (activeNetworkInfo.getType() == 7) {
            return "25";
        } else {
            if (activeNetworkInfo.getType() == 17) {
                return "26";
            }
            return "-1000";
        }
    }

    /**
     * Returns the active network only if it reports isAvailable(). A missing service, no active
     * network or an unavailable one all give null, which getNetworkType turns into "-1".
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Reverse of encodeUrl: UTF-8 form decoding, so "+" becomes a space; null, "" and "null" give
     * "".
     */
    public static String decodeUrl(String urlStr) {
        if (isEmptyOrNull(urlStr)) {
            return "";
        }
        try {
            return URLDecoder.decode(urlStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PluginUtils.logException(e);
            return "";
        }
    }

    /**
     * Exact, case-sensitive match of the context's package name against the first constant;
     * isTvPackage does the same with the second.
     */
    public static boolean isMainPackage(@NonNull Context context) {
        return qiyiPackage.equals(context.getPackageName());
    }

    public static boolean isTvPackage(@NonNull Context context) {
        return tvPackage.equals(context.getPackageName());
    }

    public static boolean isMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * False for a null, finishing or destroyed activity; isDestroyed needs API 17.
     */
    public static boolean isActivityAlive(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * These extra getters return the given default, or null, when the intent is null, so a
     * possibly null getIntent() result can be passed in directly.
     */
    public static long getLongExtra(Intent it, String name, long defaultValue) {
        if (it != null) {
            return it.getLongExtra(name, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntExtra(Intent it, String name, int defaultValue) {
        if (it != null) {
            return it.getIntExtra(name, defaultValue);
        }
        return defaultValue;
    }

    public static String getStringExtra(Intent it, String name) {
        if (it != null) {
            return it.getStringExtra(name);
        }
        return null;
    }

    public static boolean getBooleanExtra(Intent it, String name, boolean defaultValue) {
        if (it != null) {
            return it.getBooleanExtra(name, defaultValue);
        }
        return defaultValue;
    }

    public static Bundle getBundleExtra(Intent it, String name) {
        if (it != null) {
            return it.getBundleExtra(name);
        }
        return null;
    }

    public static Parcelable getParcelableExtra(Intent it, String name) {
        if (it != null) {
            return it.getParcelableExtra(name);
        }
        return null;
    }

    public static int toInt(String value) {
        return NumberUtils.parseIntOrZero(value);
    }

    public static long toLong(String value) {
        return NumberUtils.parseLongOr(value, 0L);
    }

    /**
     * Parses with Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and a set of colour
     * names. Empty or "null" input and unknown formats return defaultValue. Example: "#80FF0000"
     * gives 0x80FF0000, while "red!" gives defaultValue.
     */
    public static int parseColorOrDefault(String value, int defaultValue) {
        try {
            if (!isEmptyOrNull(value)) {
                return Color.parseColor(value);
            }
            return defaultValue;
        } catch (IllegalArgumentException e) {
            PluginUtils.logException(e);
            return defaultValue;
        }
    }

    /**
     * A 0 result is also transparent black, so callers cannot tell a failed parse from an explicit
     * "#00000000".
     */
    public static int parseColorOrZero(String value) {
        return parseColorOrDefault(value, 0);
    }

    /**
     * Parses the object's String.valueOf form: Integer 5 or "5" give 5L. "5.0", " 5" or an
     * out-of-range value log NumberFormatException and give defaultValue, and null gives
     * defaultValue without logging.
     */
    public static long parseLongOrDefault(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(String.valueOf(obj));
        } catch (NumberFormatException e) {
            PluginUtils.logException(e);
            return defaultValue;
        }
    }

    /**
     * Scales by display density and adds 0.5 so the cast rounds to the nearest pixel: density 2.75
     * and 10 dp give 27.5 + 0.5 = 28. Without an application context the system resources' density
     * is used.
     */
    public static int dpToPx(float dpValue) {
        Resources r;
        if (SessionHelper.getContext() != null) {
            r = SessionHelper.getContext().getResources();
        } else {
            r = Resources.getSystem();
        }
        return (int) ((r.getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * A null context falls back to the single-argument overload and its application or system
     * density.
     */
    public static int dpToPx(@Nullable Context context, float dpValue) {
        if (context == null) {
            return dpToPx(dpValue);
        }
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static String getUserAgent() {
        return DeviceIdManager.getDeviceId(SessionHelper.getContext());
    }

    public static String getEltaRioId() {
        return DeviceIdUtils.getQyId(SessionHelper.getContext());
    }

    /**
     * Adds one key=value pair with the right separator. A url with no "?" becomes url?kv, a url
     * already ending in "?" or "&" gets kv directly, and anything else gets "&kv". Example:
     * ("a?x=1", "y=2") gives "a?x=1&y=2". url must not be null.
     */
    public static String appendParam(String url, String kv) {
        if (!url.contains("?")) {
            return StringUtils.buildString(new StringBuilder(), url, "?", kv).toString();
        }
        if (url.endsWith("?")) {
            return StringUtils.concat(url, kv);
        }
        if (url.endsWith("&")) {
            return StringUtils.concat(url, kv);
        }
        return StringUtils.buildString(new StringBuilder(), url, "&", kv).toString();
    }

    public static String transformString(String s) {
        return CloudResManager.getInstance().getFilePath(s);
    }

    /**
     * The image URI of the login QR code for token, width pixels square (a decimal string, as the
     * pages pass it). No image service is known to this code, so the code is drawn here and handed
     * to the image view as a PNG data URI; it holds the token alone. loginMode is the page's mode
     * (0 or 2) and does not change the image. Null when the token is empty or cannot be encoded.
     */
    public static String buildQrLoginUrl(String width, String token, int loginMode) {
        // An empty or "null" token yields null before any image work.
        if (isEmptyOrNull(token)) {
            return null;
        }
        // The width text is parsed with 240 as the fallback value, and the result is used for both
        // sides of the square.
        int size = NumberUtils.parseIntOr(width, 240);
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            // A one-module quiet zone leaves more of the square to the code itself; the
            // CHARACTER_SET hint encodes non-ASCII token text as UTF-8.
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(token, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major pixels with one per matrix cell, so size 240 gives 57600 entries.
            // BitMatrix.get takes the column x first, hence the index y * size + x.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Quality 100 has no effect on lossless PNG; the bitmap is recycled right after
            // because only the compressed bytes are kept.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            // NO_WRAP keeps the Base64 text on one line, as a data URI cannot contain line breaks.
            return "data:image/png;base64," + android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (com.google.zxing.WriterException e) {
            // A token the encoder rejects is reported and gives null, just like an empty token.
            PluginUtils.handleException(e);
            return null;
        }
    }
}
