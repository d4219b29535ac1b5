/*
 * Builds the JSON crash report and provides sampling helpers. buildReport gathers the logcat and
 * events buffers, the thread list, timestamps and system info into one object. It then passes that
 * object to the configured callback and attaches the callback's app data, which addLastPage
 * enriches with the page derived from the lifecycle events held by AppForegroundMonitor.
 * parseSampleRatio turns a decimal ratio string into an int pair that matches randomHit's hit and
 * range parameters.
 */
package crash.util;

import android.content.Context;

import app.device.DeliverUtils;
import apm.block.AppForegroundMonitor;
import com.qualafen.crashreporter.core.ApmLifecycleObserver;
import crash.config.CrashConfig;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtil {
    /**
     * One shared formatter using the default locale and a numeric time zone offset serves every
     * report.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    /**
     * Set when this class is first initialized, so "sttm" records class load time rather than the
     * moment a crash happens.
     */
    public static final long START_TIME = System.currentTimeMillis();

    public static JSONObject buildReport(Context context,String traces, String fileName,CrashConfig crashconfig, int isCrashed) {
        JSONObject crashInfo = new JSONObject();
        // Every step runs inside one try block, so the first failure stops it. The keys added
        // before the failure remain, and the partly filled object is still returned.
        try {
            crashInfo.put("bv", crashconfig.extraInfo);

            crashInfo.put("traces", traces);

            LogUtil.logDebug("SamplerUtils", "fill logcat");
            // Dumps the last logcatLines entries of the default buffers at debug level and above,
            // then exits instead of following the log. Error output is merged into the same
            // stream.
            Process logcatProcess = new ProcessBuilder()
                    .command("/system/bin/logcat", "-v", "threadtime", "-t", String.valueOf(crashconfig.logcatLines), "-d", "*:D")
                    .redirectErrorStream(true).start();
            String log = DeliverUtils.readText(logcatProcess.getInputStream());
            // The log text is URL-encoded as UTF-8 before it is stored, so newlines and spaces
            // appear as escape sequences in the JSON.
            String logcatString = URLEncoder.encode(log, "UTF-8");
            crashInfo.put("log", logcatString);
            Process eventsProcess = new ProcessBuilder()
                    .command("/system/bin/logcat", "-v", "threadtime", "-b", "events", "-t", String.valueOf(crashconfig.logcatLines), "-d")
                    .redirectErrorStream(true).start();
            String events = DeliverUtils.readText(eventsProcess.getInputStream());
            String eventsString = URLEncoder.encode(events, "UTF-8");
            crashInfo.put("events", eventsString);

            final String mypid = String.valueOf(android.os.Process.myPid());
            // Lists the threads of this process. The output is stored as plain text without URL
            // encoding.
            Process threadProcess = new ProcessBuilder()
                    .command("ps", "-t", mypid)
                    .redirectErrorStream(true).start();
            String threads = DeliverUtils.readText(threadProcess.getInputStream());
            crashInfo.put("threads", threads);

            crashInfo.put("sttm", DATE_FORMAT.format(START_TIME));
            crashInfo.put("crtm", DATE_FORMAT.format(new Date()));
            DeliverUtils.addSystemInfo(context, crashInfo);
            // The callback sees the report before "AppData" is added. A null callback throws here,
            // and the catch leaves the report without that key.
            crashconfig.callback.onCrash(crashInfo, isCrashed, "");

            // 添加LastPage
            JSONObject appData = crashconfig.callback.buildAppData(fileName, true, isCrashed);
            addLastPage(appData);
            crashInfo.put("AppData", appData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return crashInfo;
    }


    public static String getLastPage(LinkedList<ApmLifecycleObserver.LifecycleEntry> events) {
        if(events != null && events.size() > 0){
            String lastTrace = events.getLast().className;
            if(lastTrace == null){
                return "no_trace";
            }

            // If the newest event's class name contains "activity" in any letter case, that name
            // is the page.
            if(lastTrace.toLowerCase().contains("activity")){
                return lastTrace;
            }

            String lastActivity = null;
            // Otherwise the method scans backward for the newest activity entry. For example,
            // events "x.MainActivity" then "x.HomeFragment" give "x.MainActivity-HomeFragment".
            for(int index = events.size() - 1; index >= 0; index--){
                ApmLifecycleObserver.LifecycleEntry entry = events.get(index);
                if(!entry.className.toLowerCase().contains("activity")){
                    continue;
                }else {
                    lastActivity = entry.className;
                    break;
                }
            }

            if(lastActivity != null){
                String[] strings = lastTrace.split("\\.");
                if(strings != null && strings.length > 0) { // 事件匹配是Activity，但是补全class name显示的格式
                    lastTrace = lastActivity + "-" + strings[strings.length - 1];
                }else if(strings != null && strings.length == 0){
                    lastTrace = lastActivity + "-" + lastTrace;
                }
            }
            return lastTrace;
        } else {
            return "no_trace";
        }
    }

    /**
     * A null argument comes back as null. Otherwise the same object is returned with "LastPage"
     * and "LifeCycleTrace" added, and both are "no_trace" when no lifecycle events are recorded.
     */
    public static JSONObject addLastPage(JSONObject appData) {
        if(appData == null){
            return appData;
        }

        LinkedList<ApmLifecycleObserver.LifecycleEntry> events = AppForegroundMonitor.instance.observer.getEvents(); // 生命周期
        try {
            if(events.size() <= 0){
                appData.put("LastPage", "no_trace");
                appData.put("LifeCycleTrace", "no_trace");
                return appData;
            }

            String lastPage = getLastPage(events);
            String lifeTrace = events.toString();

            appData.put("LastPage", lastPage);
            appData.put("LifeCycleTrace", lifeTrace);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return appData;
    }

    /**
     * 根据range,hit采样
     * @param hit 采样对应的数字
     * @param range 采样精度
     * @return    if hit return true
     */
    public static boolean randomHit(int hit, int range) {
        Random rand = new Random();
        // nextInt requires a positive range and returns a value from 0 to range minus 1. With hit
        // 25 and range 100, about a quarter of the calls return true.
        int d = rand.nextInt(range);

        // With hit equal to range or more, every draw hits.
        return d < hit;
    }

    /**
     * 解析采样比例，超出[0,1]时取边界值
     * @param sampleRatio 采样百分比
     */
    public static int[] parseSampleRatio(String sampleRatio) {
        // Any input that cannot be parsed, including null, ends at the default {0, 100}, so
        // nothing is sampled.
        int[] data = new int[2];
        data[0] = 0;
        data[1] = 100;

        try {
            double d = Double.parseDouble(sampleRatio);
            // Out-of-range values are clamped, so "1.5" gives {100, 100} and "-0.2" gives {0,
            // 100}.
            if (d > 1) {
                d = 1;
            } else if (d < 0) {
                d = 0;
            }

            if (Math.abs(d - 1) < 0.0000001) {
                data[0] = 100;
                data[1] = 100;
                return data;
            } else if (Math.abs(d) < 0.0000001) {
                data[0] = 0;
                data[1] = 100;
                return data;
            }

            // Counts the digits after the decimal point in the original string. If the string has
            // no point, the count is 0 or less.
            int decimalLen = sampleRatio.length() - sampleRatio.indexOf(".") - 1;
            if (decimalLen <= 0) {
                data[0] = 0;
                data[1] = 100;
                return data;
            }
            // "0.25" gives range 100 and hit 25. The product is rounded to the nearest integer.
            data[1] = (int)java.lang.Math.pow(10, decimalLen);
            data[0] = (int)java.lang.Math.round(data[1] * d);
        }catch (Exception e){
            data[0] = 0;
            data[1] = 100;
        }

        return data;
    }
}
