/*
 * Static helpers for the IM module: process and foreground checks through ActivityManager, network
 * state through ConnectivityManager and WifiManager, screen and lock state, XML escaping, message
 * IDs, auth-type mapping from the HCSDK config, and small string, byte and random utilities. The
 * only state is the public static fields: the escape arrays read by escapeForXMLContent, the
 * alphabet and Random shared by randomString, and the IPv4 shape pattern used by isIpAddress. Some
 * methods catch failures, log them through L and fall back to an empty string, false, null or
 * INVALID_STATE, while others such as getCurrentProcessName let exceptions reach the caller.
 * isNetworkConnected and isWifiNetwork both build on getNetworkStatus, and isRunningForeground
 * builds on getTopPackageName.
 */
package com.iqiyi.hcim.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.encode.EncoderUtils;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IM 模块专用的一些工具函数.
 */
public class HCTools {
    /**
     * Returned by getNetworkStatus when the active connected network is Wi-Fi; any other connected
     * type gives CONNECT_STATE_MOBILE, and no connection or a failure gives INVALID_STATE.
     */
    public static final int CONNECT_STATE_WIFI = 0x00;
    public static final int CONNECT_STATE_MOBILE = 0x01;
    public static final int INVALID_STATE = -1;

    /**
     * Exclusive upper bound for isPassportRealUser; it is not final, so reassigning it changes
     * that check for every caller.
     */
    public static long SNS_MAX_PASSPORT_UID = 1010000000000L;

    public static final char[] QUOTE_ENCODE = "&quot;".toCharArray();
    /**
     * APOS, AMP, LT and GT are the char arrays escapeForXMLContent appends in place of ', &, < and
     * >.
     */
    public static final char[] APOS_ENCODE = "&apos;".toCharArray();
    public static final char[] AMP_ENCODE = "&amp;".toCharArray();
    public static final char[] LT_ENCODE = "&lt;".toCharArray();
    public static final char[] GT_ENCODE = "&gt;".toCharArray();
    /**
     * 72 entries with the ten digits listed twice, so randomString draws each digit with
     * probability 2/72 and each letter with 1/72.
     */
    public static char[] numbersAndLetters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static Pattern sPattern = Pattern.compile("(\\d{1,3}\\.){3}\\d{1,3}");
    /**
     * One Random shared by all randomString calls; java.util.Random can be used from several
     * threads.
     */
    public static Random randGen = new Random();

    /**
     * 获取包名后缀
     * @param context
     * @return
     */
    public static String getApplicationSuffix(Context context) {
        // Returns the segment after the last dot, e.g. com.example.app gives app; a name with no
        // dot comes back whole, and any failure, such as a null context, gives null.
        try {
            String packageName = context.getPackageName();
            String[] split = packageName.split("\\.");
            return split[split.length - 1];
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 当前app是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        // True only when getTopPackageName returns exactly this package name; its empty-string
        // fallback and any exception both give false.
        try {
            String packageName = context.getPackageName();
            String topPackageName = getTopPackageName(context);
            if (packageName != null && topPackageName != null && TextUtils.equals(packageName, topPackageName)) {
                return true;
            }
        } catch (Throwable e) {
            L.e("HCTools isRunningForeground", e);
        }
        return false;
    }

    /**
     * Gets the code location of the throwable.
     *
     * @param throwable the throwable.
     * @return the string that represents the location.
     */
    public static String codeLocation(Throwable throwable) {
        try {
            // Reads only the first frame, where the throwable was created, giving text like
            // (pkg.Cls:run:42) with a trailing space; an empty stack trace makes the index fail,
            // which is caught and gives an empty string.
            StackTraceElement topElt = throwable.getStackTrace()[0];
            return "("
                    + topElt.getClassName()
                    + ":"
                    + topElt.getMethodName()
                    + ":"
                    + topElt.getLineNumber()
                    + ") "
                    ;
        } catch (Throwable e) {
            L.e("HCTools codeLocation", e);
            return "";
        }
    }

    /**
     * copy text to the device's clip board
     *
     * @param context
     * @param text
     */
    public static void copyClipBoardToEdit(Context context, String text) {
        // Nothing is caught here, so a null context throws to the caller.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * 转义XML内容中的 &lt; &gt; &amp; 和单引号.
     *
     * @param input The text to escape for XML content.
     * @return The escaped text.
     */
    public static String escapeForXMLContent(String input) {
        // Null in, null out.
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        int len = chars.length;
        /* Int based estimate of size. */
        int newLength = (int) (chars.length * 1.3);
        StringBuilder newString = new StringBuilder(newLength);
        // prevStart marks the first character not yet copied; each escaped character first flushes
        // chars[prevStart, i) and then moves prevStart past itself.
        int prevStart = 0;
        int start = 0;
        int end = len;
        // Example: for a<b the loop flushes a at i=1, appends &lt; and sets prevStart to 2; the
        // step after the loop appends b, giving a&lt;b.
        for (int i = start; i < end; i++) {
            char ch = chars[i];
            switch (ch) {
                case '<':
                    if (i > prevStart) {
                        newString.append(chars, prevStart, i - prevStart);
                    }
                    prevStart = i + 1;
                    newString.append(LT_ENCODE);
                    break;
                case '>':
                    if (i > prevStart) {
                        newString.append(chars, prevStart, i - prevStart);
                    }
                    prevStart = i + 1;
                    newString.append(GT_ENCODE);
                    break;
                case '&':
                    // Do nothing if the string is of the form &#235; (unicode value)
                    if (!(len > i + 5 && chars[i + 1] == '#'
                            && Character.isDigit(chars[i + 2])
                            && Character.isDigit(chars[i + 3])
                            && Character.isDigit(chars[i + 4]) && chars[i + 5] == ';')) {
                        // Reached when the & does not start a three-digit reference: the lookahead
                        // needs len > i + 5, so &#12; or an & near the end becomes &amp;, while
                        // &#235; is left as is.
                        if (i > prevStart) {
                            newString.append(chars, prevStart, i - prevStart);
                        }
                        prevStart = i + 1;
                        newString.append(AMP_ENCODE);
                    }
                    break;
                case '\'':
                    if (i > prevStart) {
                        newString.append(chars, prevStart, i - prevStart);
                    }
                    prevStart = i + 1;
                    newString.append(APOS_ENCODE);
                    break;
                default:
                    break;
            }
        }
        // prevStart is still 0 only if nothing was escaped, so the original String is returned
        // without a copy; an escape at index 0 already moves prevStart to 1.
        if (prevStart == 0) {
            return input;
        }
        // Flushes the run after the last escaped character, e.g. the b in a<b.
        if (end > prevStart) {
            newString.append(chars, prevStart, end - prevStart);
        }
        return newString.toString();
    }

    /**
     * 使用默认Locale格式化字符串.
     *
     * @param format
     * @param args
     * @return
     */
    public static String format(String format, Object... args) {
        // Uses the device locale, so digits and decimal separators in %d or %f output can differ
        // between devices.
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * 生成消息的唯一标识ID
     *
     * @param context   Optional，理论上这个参数可以省略
     * @param receiveId 收件人ID
     * @param msgBody   消息体
     * @return 消息的唯一标识ID
     */
    public static String genMsgId(Context context, String receiveId, String msgBody) {
        return XMPPUtils.genMessageId(context, receiveId, msgBody);
    }

    /**
     * 推荐使用 {@link #genMsgId(Context context, String receiveId, String msgBody)}
     * <p>
     * msgId is composed of sendId (hex), time (hex), type (group flag) and the encoded msgBody.
     *
     * @param sendId   发送者id
     * @param msgBody  消息内容
     * @param isGroupM 是否为群消息
     * @return
     */
    public static String genMsgId(String sendId, String msgBody, boolean isGroupM) {
        // Joins, with no separators, toHexStr of the parsed sendId (width argument 8), toHexStr of
        // the current time in milliseconds (width argument 11), the digit 1 for a group message or
        // 0 otherwise, and encode16BitMD5 of msgBody.
        long time = System.currentTimeMillis();
        long imgType = isGroupM ? 1 : 0;
        String msgId = EncoderUtils.toHexStr(NumUtils.parseLong(sendId), 8) +
                EncoderUtils.toHexStr(time, 11) + imgType +
                EncoderUtils.encode16BitMD5(msgBody);
        return msgId;
    }

    /**
     * 获取应用id
     *
     * @param context
     * @return
     */
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    public static int getAuthTypeParam() {
        // ATOKEN maps to 1, PTOKEN to 2, USERTOKEN to 3 and any other enum value to 0; a null auth
        // type is treated like ATOKEN and also gives 1.
        Connector.SaslType saslType = HCSDK.INSTANCE.getConfig().getAuthType();
        if (saslType == null) {
            return 1;
        }
        int authType;
        switch (saslType) {
            case ATOKEN:
                authType = 1;
                break;
            case PTOKEN:
                authType = 2;
                break;
            case USERTOKEN:
                authType = 3;
                break;
            default:
                authType = 0;
                break;
        }

        return authType;
    }

    public static String getAuthTypeParamStr() {
        // String form of the same setting: the enum name in lowercase, e.g. PTOKEN gives ptoken,
        // with null falling back to atoken.
        Connector.SaslType authType = HCSDK.INSTANCE.getConfig().getAuthType();
        if (authType == null) {
            authType = Connector.SaslType.ATOKEN;
        }
        return authType.name().toLowerCase();
    }

    /**
     * Get the current process name.
     */
    public static String getCurrentProcessName(Context context) {
        // Stays empty when the ActivityManager or its process list is unavailable or no entry has
        // this pid; the loop always runs to the end.
        String pName = "";
        context = context.getApplicationContext();
        int pID = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo rap : runningProcesses) {
                    if (rap.pid == pID) {
                        pName = rap.processName;
                    }
                }
            }
        }
        return pName;
    }

    /**
     * Maps the hour to a period-of-day word: 0-4 凌晨, 5-11 早上, 12 中午, 13-17 下午, 18-23 晚上; e.g. 12
     * gives 中午, and any hour outside 0-23 gives an empty string.
     */
    public static String getDateText(int hour) {
        String prefix = "";
        if (hour >= 0 && hour < 5) {
            prefix = "凌晨";
        } else if (hour >= 5 && hour < 12) {
            prefix = "早上";
        } else if (hour >= 12 && hour < 13) {
            prefix = "中午";
        } else if (hour >= 13 && hour < 18) {
            prefix = "下午";
        } else if (hour >= 18 && hour < 24) {
            prefix = "晚上";
        }
        return prefix;
    }

    /**
     * 获取前台应用的包名
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getForegroundAppName(Context context) {
        return getTopPackageName(context);
    }

    /**
     * Uppercases the first UTF-16 char with the default locale and keeps it only if it is A to Z,
     * e.g. bob gives B while 张三 or 9lives give #; null or empty also gives #.
     */
    public static String getInitial(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return "#";
        }
        String ch = nickName.substring(0, 1).toUpperCase(Locale.getDefault());
        if (!ch.matches("[A-Z]")) {
            ch = "#";
        }
        return ch;
    }

    /**
     * 获取第一个非回环的IPv4地址
     *
     * @param context 上下文
     * @return ip
     */
    public static String getIp(Context context) {
        try {
            // Walks interfaces and addresses in the order the system reports them and returns the
            // first IPv4 address that is not loopback; IPv6 is skipped, and no match or a
            // SocketException gives an empty string.
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress inetAddress = addrs.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            L.e("HCTools getIp", ex);
        }
        return "";
    }

    /**
     * wifi下的ip
     *
     * @param context
     * @return
     */
    public static long getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return ((long) (ipAddress & 0xff) << 24)
                | ((long) (ipAddress >> 8 & 0xff) << 16)
                | ((long) (ipAddress >> 16 & 0xff) << 8)
                | ((long) ipAddress >> 24 & 0xff);
    }

    /**
     * 功能描述:判断网络状态
     *
     * @param context
     * @return int
     */
    public static int getNetworkStatus(Context context) {
        // Starts as INVALID_STATE so a failure such as a null context is logged as a warning and
        // reported as no network.
        int netWorkState = INVALID_STATE;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netWorkState = getNetworkStatus(connManager);

        } catch (Throwable e) {
            L.w("getNetworkStatus: " + e.getMessage());
        }

        return netWorkState;
    }

    public static int getNetworkStatus(ConnectivityManager connManager) {
        try {
            // Only a connected active network counts; no active network, one not yet connected, a
            // null manager or any exception gives INVALID_STATE.
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {

                return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECT_STATE_WIFI : CONNECT_STATE_MOBILE;
            }

        } catch (Throwable e) {
            L.w("getNetworkStatus: " + e.getMessage());
        }

        return INVALID_STATE;
    }

    /**
     * Gets the package name of this application.
     *
     * @param context the context.
     * @return the related package name.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取正在运行的进程及其包名列表，只支持5.0及以上.
     */
    public static List<String> getRunningPackages(Context context) {
        // Flat list where each process name is followed by its packages prefixed with ->, e.g.
        // [com.app, -> com.app]; on API 20 and below it stays empty, and a failure midway returns
        // what was collected so far.
        List<String> ret = new ArrayList<>();

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT > 20) {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                    ret.add(procInfo.processName);
                    for (String pkg : procInfo.pkgList) {
                        ret.add("-> " + pkg);
                    }
                }
            }
        } catch (Throwable e) {
            L.e("HCTool getTopPackageName", e);
        }

        return ret;
    }

    /**
     * 获取前台应用的包名.
     */
    public static String getTopPackageName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On API 20 and below, reads the package of the top activity of the most recent task;
            // from API 21, reads the first entry of the running-process list and returns its
            // process name only if it is in the foreground. Otherwise, or on an empty list or any
            // failure, the result is an empty string.
            if (Build.VERSION.SDK_INT <= 20) {
                List<ActivityManager.RunningTaskInfo> rtis = am.getRunningTasks(1);
                return rtis.get(0).topActivity.getPackageName();
            } else {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                ActivityManager.RunningAppProcessInfo procInfo = procList.get(0);
                // The importance is IMPORTANCE_FOREGROUND(100).
                if (procInfo != null && procInfo.importance == 100) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable e) {
            L.e("HCTool getTopPackageName", e);
        }
        return "";
    }

    /**
     * 判断字符串是否是IP
     *
     * @param str
     * @return
     */
    public static boolean isIpAddress(String str) {
        Matcher matcher = sPattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 判断当前是否是主进程.
     */
    public static boolean isMainProcess(Context context) {
        // By default an app's main process is named after its package; an unresolved process name
        // (empty string) gives false.
        return context.getApplicationContext().getPackageName().equals(getCurrentProcessName(context));
    }

    /**
     * 判断网络是否可用.
     */
    public static boolean isNetworkConnected(Context context) {
        // Any connected network counts, Wi-Fi or otherwise.
        return getNetworkStatus(context) != INVALID_STATE;
    }

    /**
     * 检查用户是否是通行证用户(真实用户).
     *
     * @param uid 用户uid
     * @return true为真实用户
     */
    public static boolean isPassportRealUser(String uid) {
        // True only for 0 < uid < SNS_MAX_PASSPORT_UID; zero, negative values and values at or
        // above the bound give false.
        long iuid = NumUtils.parseLong(uid);
        if (iuid > 0 && iuid < SNS_MAX_PASSPORT_UID) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否同一进程
     *
     * @param context
     * @param processName
     * @return
     */
    public static boolean isSameProcess(Context context, String processName) {
        // Null and empty are rejected first, so they never match the empty string
        // getCurrentProcessName returns when the process is not found.
        if (TextUtils.isEmpty(processName)) {
            L.d("HCTools:processName is null.");
            return false;
        }
        String currentProcess = getCurrentProcessName(context);
        return processName.equals(currentProcess);
    }

    /**
     * 屏幕的开启关闭，跟操作系统有关，也跟屏幕是否锁屏无关
     *
     * @param context
     * @return
     */
    public static boolean isScreenOn(Context context) {
        boolean screenOn = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Below API 20 the older isScreenOn is used; from API 20 isInteractive, whether or not the
        // keyguard is showing.
        if (Build.VERSION.SDK_INT < 20) {
            screenOn = powerManager.isScreenOn();
        } else {
            screenOn = powerManager.isInteractive();
        }

        return screenOn;
    }

    /**
     * 屏幕是否锁屏，精确一点，看屏幕是否解锁
     *
     * @param context
     * @return
     */
    public static boolean isScreenUnlocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is true while the keyguard is showing, so this gives false
        // on the lock screen.
        return !mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * IMService是否打开
     *
     * @param context
     * @param servicePackage
     * @return
     */
    public static boolean isServiceRunning(Context context, String servicePackage) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans all running services and needs both the given package and the fixed class name
        // com.iqiyi.hcim.service.IMService; a service of that class in another package does not
        // count.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getPackageName().equals(servicePackage)
                    && "com.iqiyi.hcim.service.IMService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是平板.
     */
    public static boolean isTablet(Context context) {
        // Keeps only the screen-size bits of screenLayout and accepts LARGE or bigger, so LARGE
        // and XLARGE devices count.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 检查网络是否是wifi
     *
     * @param context 上下文
     * @return 返回是否是wifi
     */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkStatus(context) == CONNECT_STATE_WIFI;
    }

    /**
     * 简单的合并byte数组.
     *
     * @param byte1 byte数组
     * @param byte2 byte数组
     * @return 合并后的byte数组
     */
    public static byte[] mergeByteArray(byte[] byte1, byte[] byte2) {
        // byte1 followed by byte2, e.g. {1,2} and {3} give {1,2,3}; empty arrays are allowed, null
        // ones throw.
        byte[] retByte = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, retByte, 0, byte1.length);
        System.arraycopy(byte2, 0, retByte, byte1.length, byte2.length);
        return retByte;
    }

    /**
     * 产生指定长度的随机字符串，包含数字、小写字母、大写字母.
     *
     * @param length 随机串长度
     * @return 生成的字符串
     */
    public static String randomString(int length) {
        // Zero or negative length gives null, not an empty string.
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }

    /**
     * 将string中的ip地址用^_^代替
     *
     * @param str
     * @return
     */
    public static String replaceIp(String str) {
        try {
            return str.replaceAll("(\\d{1,3}\\.){3}\\d{1,3}", "^_^");
        } catch (Exception ex) {
            return str;
        }
    }

    /**
     * 封装了sleep方法
     *
     * @param duration 时间，单位与unit保持一致
     * @param unit     时间单位，如TimeUnit.SECONDS
     */
    public static void sleep(long duration, TimeUnit unit) {
        try {
            // An interrupt or other exception ends the wait early and is only logged as a warning;
            // the method still returns normally.
            unit.sleep(duration);
        } catch (Exception e) {
            L.w("sleep: " + e.getMessage());
        }
    }

    /**
     * 根据下载的URL截取文件名称
     *
     * @param url 下载的网络地址
     * @return 包含后缀名的文件名
     */
    public static String subFileNameByUrl(String url) {
        // A url whose path ends in /a/pic.jpg, with or without a query, gives pic.jpg; empty gives
        // an empty string, and a url with no path gives null from getLastPathSegment.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            return Uri.parse(url).getLastPathSegment();
        }
    }

    /**
     * 根据email地址获取用户名
     *
     * @param email
     */
    public static String subNameByEmail(String email) {
        // The length check covers input such as @, which split turns into an empty array, so it is
        // returned unchanged. Otherwise the text before the first @ is returned: alice@mail gives
        // alice, @mail gives an empty string.
        if (!TextUtils.isEmpty(email) && email.contains("@") && email.split("@").length != 0) {
            email = email.split("@")[0];
        }
        return email;
    }

    public static void testJavaThread() {
    }

    public static String toString(byte[] bytes) {
        // Two uppercase hex digits per byte, with values below 0x10 padded by 0, e.g. {0x0A,
        // (byte) 0xFF} gives 0AFF; b & 0xFF first turns negative bytes into 0-255, and an empty
        // array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            int v = b & 0XFF;
            if (v < 0X10) {
                sb.append("0");
            }
            sb.append(Long.toString(v, 16));
        }
        return sb.toString().toUpperCase();

    }
}
