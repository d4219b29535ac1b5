/*
 * Sends crash reports collected by the crash library to a server as an HTTP form post, either
 * right after a crash or on a later run. sendCrash runs at crash time: it updates shared crash
 * counters, stops block sampling and ANR monitoring, enforces the per-type crash limit, and may
 * post at once through postReport. It also appends url__, section__ and appdata__ entries to the
 * log file. sendPendingLogs later scans the tombstone directory and reads those entries back
 * through valueOrDefault and buildJson. The counters live in CounterFile, which this class reads
 * and updates under a file lock.
 */
package apm.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.qualafen.crashreporter.bean.NativeCrashStatistics;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.crash.CrashFileParser;
import app.crash.CrashSdk;
import app.crash.FileAgeComparator;
import app.crash.FileDeleter;
import app.crash.SuffixFilter;
import app.device.DeliverUtils;
import app.plugin.util.PluginUtils;
import apm.block.BlockProvider;
import app.util.StringUtils;
import crash.config.CrashReportCallback;
import crash.config.CrashConfig;
import crash.reporter.CrashReporter;
import crash.util.DeviceUtil;
import crash.util.ReportUtil;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public final class CrashSender {

    /**
     * Single shared sender used by the static entry points; because it keeps a Context field, the
     * lint warning for static leaks is suppressed on the class.
     */
    public static final CrashSender instance = new CrashSender();

    /**
     * Describes where one parsed log field goes in the report JSON: key is the output name,
     * valueType picks the conversion done in buildJson, and inAppData sends it into the nested
     * AppData object instead of the top level.
     */
    private static class ConfigItem {
        public String key;
        public ValueType valueType;
        public boolean inAppData;

        /**
         * Short form for the common case: a plain string placed at the top level of the report.
         */
        public ConfigItem(String key) {
            this.key = key;
            this.valueType = ValueType.STR;
            this.inAppData = false;
        }

        public ConfigItem(String key, ValueType valueType, boolean inAppData) {
            this.key = key;
            this.valueType = valueType;
            this.inAppData = inAppData;
        }
    }

    /**
     * Conversions applied in buildJson: INT parses an integer, STR copies as is, STR_KB turns an
     * "N kB" value into bytes, STR_URL_ENC URL-encodes the text.
     */
    enum ValueType {INT, STR, STR_KB, STR_URL_ENC}

    /**
     * Maps the field labels that CrashFileParser produces (trimmed) to report keys; labels not
     * listed here are dropped by buildJson unless they carry a section__ or appdata__ prefix.
     */
    public static final Map<String, ConfigItem> fieldMap;

    static {
        Map<String, ConfigItem> map = new HashMap<>();
        map.put("Tombstone maker", new ConfigItem("XcrashVer"));
        map.put("Start time", new ConfigItem("StartTime"));
        map.put("Crash time", new ConfigItem("CrashTime"));
        map.put("CPU loadavg", new ConfigItem("CpuLoadavg"));
        map.put("CPU online", new ConfigItem("CpuOnline"));
        map.put("CPU offline", new ConfigItem("CpuOffline"));
        // Memory totals arrive with a kB suffix, so they use STR_KB and are stored in bytes.
        map.put("System memory total", new ConfigItem("TotalMemory", ValueType.STR_KB, false));
        map.put("System memory used", new ConfigItem("UsedMemory", ValueType.STR_KB, false));
        map.put("Number of threads", new ConfigItem("NumOfThreads", ValueType.STR, true));
        map.put("Rooted", new ConfigItem("Rooted", ValueType.STR, true));
        map.put("API level", new ConfigItem("ApiLevel"));
        map.put("Kernel version", new ConfigItem("KernelVersion", ValueType.STR, true));
        map.put("ABI list", new ConfigItem("AbiList", ValueType.STR, true));
        map.put("Build fingerprint", new ConfigItem("Fingerprint"));
        map.put("pid", new ConfigItem("Pid", ValueType.INT, false));
        map.put("tid", new ConfigItem("Tid", ValueType.INT, false));
        map.put("pname", new ConfigItem("Pname"));
        map.put("tname", new ConfigItem("Tname"));
        map.put("signal", new ConfigItem("Signal"));
        map.put("code", new ConfigItem("SignalCode"));
        map.put("fault addr", new ConfigItem("FaultAddr"));
        map.put("Abort message", new ConfigItem("AbortMessage", ValueType.STR, true));
        map.put("registers", new ConfigItem("Registers"));
        map.put("backtrace", new ConfigItem("Backtrace"));
        map.put("build id", new ConfigItem("BuildId", ValueType.STR, true));
        map.put("stack", new ConfigItem("Stack"));
        map.put("memory near", new ConfigItem("MemoryAndCode"));
        map.put("memory map", new ConfigItem("MemoryMap", ValueType.STR, true));
        // Logcat text is URL-encoded before it goes into the JSON.
        map.put("logcat", new ConfigItem("Logcat", ValueType.STR_URL_ENC, false));
        map.put("open files", new ConfigItem("OpenFiles", ValueType.STR, true));
        map.put("memory info", new ConfigItem("MemInfo", ValueType.STR, true));
        map.put("other threads", new ConfigItem("OtherThreads", ValueType.STR, true));
        // For Java crashes buildJson diverts this label to CrashMsg before the map lookup, so this
        // entry applies only to native logs.
        map.put("java stacktrace", new ConfigItem("JavaBacktrace"));
        map.put("xcrash error", new ConfigItem("BacktraceDebug"));
        map.put("xcrash error debug", new ConfigItem("xCrashDebug", ValueType.STR, true));
        // Wrapped read-only so the shared table cannot be changed after class load.
        fieldMap = Collections.unmodifiableMap(map);
    }

    /**
     * Application context, used for the package name, network checks and request URL building.
     */
    public Context context;
    public CrashConfig config;
    public String processName;
    public String logDir;
    /**
     * Per-type upper limit; once the stored Java or native count reaches it, new logs of that type
     * are deleted instead of sent.
     */
    public int maxCrashes;
    public CrashReportCallback callback;
    /**
     * Runs the callback tasks in sendCrash and fetchCallbackData so their waits can be bounded by
     * timeouts.
     */
    public ExecutorService executor;
    /**
     * Reference time that sendCrash uses for its 10 second and 60 second windows.
     */
    public long lastSendTime;
    /**
     * Gate for sendPendingLogs and startSenderThread; both return at once while it is false.
     */
    public boolean enabled = false;

    /**
     * Static entry points that only fix the isJava flag passed to sendCrash.
     */
    public static void sendJavaCrash(CrashSender instance, String logPath, String logContent) {
        instance.sendCrash(logPath, logContent, true);
    }

    public static void sendNativeCrash(CrashSender instance, String logPath, String logContent) {
        instance.sendCrash(logPath, logContent, false);
    }

    /**
     * Sends leftover tombstones from earlier runs, deleting any that fail the limits. It then
     * deletes the files in logDir that CrashFileFilter selects. Each file is parsed, turned into
     * JSON, given callback data and posted with copyAndTruncate false, so a failed upload leaves
     * the file in place for a later run.
     */
    public static void sendPendingLogs(CrashSender sender) {
        if (!sender.enabled) {
            return;
        }

        File tombstoneDir = null;
        String[] suffixes = new String[] {".java.xcrash", ".native.xcrash"};
        File[] tombstones;
        // Both Java and native tombstones are collected; a missing, non-directory or unreadable
        // path gives an empty array and an early return.
        if (CrashSdk.tombstoneDir != null && (tombstoneDir = new File(CrashSdk.tombstoneDir)).exists() && tombstoneDir.isDirectory()
                && (tombstones = tombstoneDir.listFiles(new SuffixFilter(suffixes))) != null) {
            // Sorting by FileAgeComparator puts files in a fixed order, so the spacing check below
            // compares each file with the one just before it.
            Arrays.sort(tombstones, new FileAgeComparator());
        } else {
            tombstones = new File[0];
        }

        if (tombstones.length == 0) {
            return;
        }
        long now = new Date().getTime();
        // Counts are read once, before the loop, and compared against maxCrashes for every file.
        int javaCount = sender.javaCrashCount();
        int nativeCount = sender.nativeCrashCount();
        Log.d("xcrash.wrapper", "sending log: javaCrashCount = " + javaCount + ", nativeCrashCount = " + nativeCount);
        // Holds the lastModified time of the previous file in the loop; starting at 0 means the
        // first file always passes the spacing check.
        long lastDeleteTs = 0;
        for (File logFile : tombstones) {
            // If lastModified is never reached because of an exception, current keeps the previous
            // timestamp, so the spacing reference does not move.
            long current = lastDeleteTs;
            try {
                boolean isJava = logFile.getName().endsWith(".java.xcrash");
                current = logFile.lastModified();
                // A file is sent only if its type is under the limit, it is at least 15000 ms (15
                // s) from the previous file, and it is no more than 172800000 ms (48 h) old.
                // Example: files modified at 100000 and 110000 are 10000 ms apart, so the second
                // is deleted.
                if (((isJava && javaCount < sender.maxCrashes) || (!isJava && nativeCount < sender.maxCrashes))
                        && (Math.abs(current - lastDeleteTs) >= 15000) && (Math.abs(now - current) <= 172800000)) {
                    String extParsedLog = null;
                    Map<String, String> fields = null;
                    JSONObject logData;
                    JSONObject appData;
                    try {
                        // A parse failure still produces a report: fields becomes empty and the
                        // stack trace of the parser exception is kept for ParserEx.
                        fields = CrashFileParser.parse(logFile);
                    } catch (Exception e) {
                        //if unable to parse the crash file then report the parser exception
                        fields = new HashMap<>();
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        extParsedLog = sw.toString();
                    }
                    // buildJson always adds AppData, so appData is null here only if that
                    // insertion failed.
                    logData = sender.buildJson(fields, isJava);
                    appData = null;
                    try {
                        appData = logData.getJSONObject("AppData");
                    } catch (Exception e) {
                        //ignored
                    }

                    // The parser exception travels with the report under AppData so the server
                    // sees why the fields are missing.
                    if (!TextUtils.isEmpty(extParsedLog) && appData != null) {
                        try {
                            appData.put("ParserEx", extParsedLog);
                        } catch (Exception e) {
                            //ignored
                        }
                    }

                    // pname may be absent after a failed parse; an empty string is passed to the
                    // callback instead.
                    String pname = fields.get("pname");
                    if (pname == null) pname = "";
                    // Callback data is fetched with isCrash false; Java passes 3 and native passes
                    // 1 as the type value.
                    if (sender.callback != null && appData != null) {
                        JSONObject callbackFields = null;
                        try {
                            callbackFields =
                                    sender.fetchCallbackData(
                                            pname,
                                            false,
                                            isJava ? 3 : 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callbackFields != null) {
                            try {
                                Iterator<String> it = callbackFields.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    // Keys already present from the log win, and callback values
                                    // only fill gaps.
                                    if (!appData.has(key)) {
                                        appData.put(key, callbackFields.getString(key));
                                    }
                                }
                            } catch (Exception e) {
                                //ignored
                            }
                        }
                    }

                    Log.d("xcrash.wrapper", "send " + logFile.getAbsolutePath());

                    // May be null when the log has no version line; it is passed as is to
                    // buildRequestUrl.
                    String usrVersionCode = fields.get("App version");
                    String pchv =
                            sender.valueOrDefault(
                                    fields,
                                    "url__pchv",
                                    CrashReporter.getInstance().reportTag,
                                    "");
                    // The url__ values were appended to the file by sendCrash; if a value is
                    // missing or blank, the current config value is used, and after that the
                    // default.
                    String crpo =
                            sender.valueOrDefault(
                                    fields, "url__crpo", sender.config.userId, "0");
                    String crplg = sender.valueOrDefault(fields, "url__crplg", "", "");
                    String crplgv = sender.valueOrDefault(fields, "url__crplgv", "", "");
                    NativeCrashStatistics statistics =
                            new NativeCrashStatistics(
                                    "5",
                                    "2",
                                    crpo,
                                    isJava ? "0" : "1",
                                    crplg,
                                    "",
                                    crplgv,
                                    pchv);
                    // The request URL carries the statistics object; postReport deletes the file
                    // and bumps the counter only after a 200 response.
                    String requestUrl = DeliverUtils.buildRequestUrl(sender.context, statistics, usrVersionCode);
                    sender.postReport(requestUrl, logData.toString(), logFile.getAbsolutePath(), isJava, false);
                } else {
                    // Files over the limit, too close to the previous one, or too old are removed
                    // without sending.
                    PluginUtils.deleteFile(logFile);
                }
            } catch (Exception e) {
                // Any unexpected failure for a file also deletes it, so it is not retried on every
                // run.
                PluginUtils.deleteFile(logFile);
                e.printStackTrace();
            }
            // Updated after every file, sent or deleted, so spacing is measured between
            // neighbouring files in sorted order.
            lastDeleteTs = current;
        }

        //clean up the log directory
        try {
            // Removes from logDir whatever CrashFileFilter selects; errors, including a failed
            // listing, are only printed.
            File dirLog = new File(sender.logDir);
            if (dirLog.exists()) {
                File[] logs = dirLog.listFiles(new CrashFileFilter(sender));
                for (File logFile : logs) {
                    logFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the slot7/slot5 and slot8/slot6 counter pairs, the same pairs sendCrash bumps for
     * crashes that follow a send within 10 s. The counter file is opened in "rws" mode and held
     * under an exclusive channel lock while resetting. All errors are swallowed.
     */
    public void refreshLocks() {
        if (!CounterFile.instance.enabled) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;
        try {
            CounterFile counterFile = CounterFile.instance;
            long nowBlock = new Date().getTime() / counterFile.intervalMillis;
            raf = new RandomAccessFile(counterFile.filePath, "rws");
            // The lock blocks until no other holder of the file lock has the counter file, keeping
            // the two resets atomic with respect to other users of the lock.
            lock = raf.getChannel().lock();

            counterFile.resetSlots(raf, counterFile.slot7, counterFile.slot5);
            counterFile.resetSlots(raf, counterFile.slot8, counterFile.slot6);
        } catch (Exception e) {
            //ignored
        } finally {
            // The lock is released before the file is closed, and each step runs even if the one
            // before it failed.
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    //ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    //ignored
                }
            }
        }
    }

    /**
     * Handles one crash as it happens: updates counters and stops monitors, then drops the log if
     * the type is at its limit. Otherwise it may parse and post the log at once, and it appends
     * the sent keys, disk figures and callback data to the log file. sendPendingLogs can later
     * rebuild the same report from that file. logContent, when present, is passed to the parser
     * together with the path.
     */
    public final void sendCrash(final String logPath, final String logContent, final boolean isJava) {
        JSONObject extParsedData = null;
        String extParsedLog = null;
        Map<String, String> fields = null;
        JSONObject logData = null;
        int immediate = 0;
        long now = new Date().getTime();

        //crash within 10 seconds of the last send
        if (now >= lastSendTime && (now - lastSendTime) < 10000) {
            // The now >= lastSendTime check keeps a lastSendTime in the future from counting as
            // recent; only the process whose name matches the package name updates these counters.
            if (isJava) {
                if (processName.equals(this.context.getPackageName())) {
                    CounterFile.instance.updateCounter(
                            CounterFile.instance.slot7, CounterFile.instance.slot5);
                }
            } else {
                if (processName.equals(this.context.getPackageName())) {
                    CounterFile.instance.updateCounter(
                            CounterFile.instance.slot8, CounterFile.instance.slot6);
                }
            }
        }

        try {
            // Block sampling is switched off during crash handling; the provider is created on
            // demand if it does not exist yet.
            if (BlockProvider.instance == null) BlockProvider.instance = new BlockProvider();
            BlockProvider.instance.onSamplingChanged(false);
        } catch (Exception e) {
            //ignored
        }

        try {
            // Clearing monitor before stopMonitoring means a second crash on this path only logs
            // the warning and does not stop the monitor twice.
            AnrHandler anrHandler = AnrHandler.getInstance();
            if (anrHandler.monitor == null) {
                Log.w("xcrash.ANRHandler", "anr monitor not initialized");
            } else {
                Log.i("xcrash.ANRHandler", "stop monitor anr");
                anrHandler.monitor = null;
                AnrHandler.instance.stopMonitoring();
            }
        } catch (Exception e) {
            //ignored
        }

        //if already crashed maxCrashes, then do not send
        int crashCount =
                isJava
                        ? CounterFile.instance.readCount(CounterFile.instance.slot3, CounterFile.instance.slot1)
                        : CounterFile.instance.readCount(CounterFile.instance.slot4, CounterFile.instance.slot2);
        // The limit is checked after the monitors are stopped, so they are stopped even when the
        // report itself is dropped.
        if (crashCount >= maxCrashes) {
            if (!TextUtils.isEmpty(logPath)) {
                File logFile = new File(logPath);
                if (logFile.exists()) {
                    PluginUtils.deleteFile(logFile);
                }
            }
            return;
        }

        //conditions for Immediate send if the app was previously crashed close to now
        if (DeliverUtils.isWifiOrEthernet(this.context)
                && (logContent != null || isJava || (now >= lastSendTime && (now - lastSendTime) < 60000))) {
            // Immediate sending needs Wi-Fi or Ethernet plus one of: in-memory content, a Java
            // crash, or a native crash within 60 s of lastSendTime. Example: a native crash with
            // null content 30000 ms after lastSendTime on Wi-Fi is sent immediately.
            immediate = 1;
        }
        Log.d("xcrash.wrapper", "send immediately = " + (immediate == 1 ? "true" : "false"));

        //get device storage
        int blocks;
        int size;
        int avail;

        String dir = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(dir);
        blocks = statFs.getBlockCount();
        size = statFs.getBlockSize();
        avail = statFs.getAvailableBlocks();
        // Block count is cast to long before multiplying so large volumes do not overflow int; for
        // example 4000000 blocks of 4096 bytes give 16384000000, beyond the int range.
        String values5 = Long.toString((long) blocks * size);
        // Used space is computed as total blocks minus available blocks, times block size, in
        // bytes.
        String values6 = Long.toString((long) (blocks - avail) * size);

        dir = Environment.getExternalStorageDirectory().getPath();
        statFs = new StatFs(dir);
        blocks = statFs.getBlockCount();
        size = statFs.getBlockSize();
        avail = statFs.getAvailableBlocks();
        String values7 = Long.toString((long) blocks * size);
        String values8 = Long.toString((long) (blocks - avail) * size);

        //build JSON from log (get app version if its present in the file)
        //also generate JSON for crash callback where allowed
        String usrVersionCode = null;
        // Parsing is skipped when neither an immediate send nor a callback needs it; then logData
        // stays null and only the appended sections are written.
        if (immediate == 1 || callback != null) {
            try {
                fields = CrashFileParser.parse(logPath, logContent);
            } catch (Exception e) {
                //if unable to parse the crash file then report the parser exception
                fields = new HashMap<>();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                extParsedLog = sw.toString();
            }
            logData = buildJson(fields, isJava);
            // The app version from the log, if present, becomes part of the request URL.
            if (fields.containsKey("App version")) {
                usrVersionCode = fields.get("App version");
            }

            if (callback != null) {
                // Java passes 3 and native passes 1 as the type value to both callback tasks.
                int crashType = isJava ? 3 : 1;
                try {
                    if (callback != null) {
                        //run on the executor with a timeout
                        Future futureTelemetry = executor.submit(new ReportWriteTask(this, logData, crashType));
                        try {
                            // ReportWriteTask gets at most 1500 ms; a timeout or failure is
                            // ignored, and cancel(true) interrupts a task that is still running.
                            futureTelemetry.get(1500L, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            //ignore
                        } finally {
                            futureTelemetry.cancel(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Callback data for a crash (isCrash true) waits up to 2000 ms more, so
                    // callbacks can add about 3.5 s in total to the crash path.
                    extParsedData =
                            fetchCallbackData(
                                    processName,
                                    true,
                                    isJava ? 3 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // extParsedData is never null from here on, so the merge and append loops below can
        // iterate it without checks.
        if (extParsedData == null) extParsedData = new JSONObject();
        // The last page is recorded on every path, including when parsing was skipped.
        ReportUtil.addLastPage(extParsedData);
        if (!TextUtils.isEmpty(extParsedLog)) {
            try {
                extParsedData.put("ParserEx", extParsedLog);
            } catch (Exception e) {
                //ignored
            }
        }

        //transmit to server based on conditions and file write file with latest data
        if (immediate == 1) {
            try {
                // Disk figures are stored as decimal byte strings at the top level of the report.
                logData.put("TotalDisk", values5);
                logData.put("UsedDisk", values6);
                logData.put("TotalSdcard", values7);
                logData.put("UsedSdcard", values8);
            } catch (Exception e) {
                //ignored
            }
            try {
                JSONObject appData = logData.getJSONObject("AppData");
                if (appData != null) {
                    // Callback values are merged into AppData without replacing keys the log
                    // already supplied.
                    Iterator<String> it = extParsedData.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (!appData.has(key)) {
                            appData.put(key, extParsedData.getString(key));
                        }
                    }
                }
            } catch (Exception e) {
                //ignored
            }

            // Statistics for an immediate send come from the live config rather than from the log
            // file.
            String crpo = this.config.userId;
            String crplgt = isJava ? "0" : "1";
            String crplg = this.config.tag;
            String crplgv = this.config.message;
            String pchv = CrashReporter.getInstance().reportTag;
            NativeCrashStatistics statistics =
                    new NativeCrashStatistics(
                            "5", "0", crpo, crplgt, crplg, "", crplgv, pchv);
            String requestUrl = DeliverUtils.buildRequestUrl(this.context, statistics, usrVersionCode);

            String logJson = logData.toString();
            boolean hasLogContent = (logContent != null);

            // Network access is not allowed on the Android main thread, so the post runs on a
            // separate thread, and join makes this call wait until it finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread threadSendReport =
                        new Thread(
                                new CrashScanTask(this, requestUrl, logJson, logPath, isJava, hasLogContent), "CrashReporter tmp sender");
                threadSendReport.start();
                try {
                    threadSendReport.join();
                } catch (Exception e) {
                    // ignored
                }
            } else {
                // hasLogContent is passed as copyAndTruncate, so when content came in memory,
                // postReport deletes the file and counts the crash even if the upload failed.
                postReport(requestUrl, logJson, logPath, isJava, hasLogContent);
            }
        }

        // The appended keys use the prefixes that valueOrDefault (url__) and buildJson (section__,
        // appdata__) look for, so a pending-log run can rebuild this report.
        if (!TextUtils.isEmpty(logPath) && StringUtils.isValidPath(logPath)) {
            //Encode key params in section value
            PluginUtils.appendLogSection(logPath, "url__pchv", CrashReporter.getInstance().reportTag);
            // userId, tag and message are written as sent here, so a later pending send reports
            // the values in force at crash time.
            PluginUtils.appendLogSection(logPath, "url__crpo", this.config.userId);
            PluginUtils.appendLogSection(
                    logPath, "url__crplg", this.config.tag);
            PluginUtils.appendLogSection(
                    logPath, "url__crplgv", this.config.message);
            // BuildTime comes from config.extraInfo and becomes a top-level key when the file is
            // read back.
            PluginUtils.appendLogSection(logPath, "section__BuildTime", this.config.extraInfo);
            PluginUtils.appendLogSection(logPath, "section__TotalDisk", values5);
            PluginUtils.appendLogSection(logPath, "section__UsedDisk", values6);
            PluginUtils.appendLogSection(logPath, "section__TotalSdcard", values7);
            PluginUtils.appendLogSection(logPath, "section__UsedSdcard", values8);

            // Entries with an empty key or value are skipped; a failure on one key is printed and
            // the loop continues with the next.
            Iterator<String> it = extParsedData.keys();
            while (it.hasNext()) {
                try {
                    String key = it.next();
                    String value = extParsedData.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        PluginUtils.appendLogSection(logPath, "appdata__" + key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so concurrent calls check enabled and start threads one at a time; a FlushTask
     * thread starts only on Wi-Fi or Ethernet.
     */
    public synchronized void startSenderThread() {
        if (!enabled) {
            return;
        }

        if (DeliverUtils.isWifiOrEthernet(this.context)) {
            Thread thread = new Thread(new FlushTask(this), "CrashReporter Thread");
            thread.start();
        }
    }

    /**
     * Reads the same slot pairs that postReport updates after a native or Java send.
     */
    public final int nativeCrashCount() {
        return CounterFile.instance.readCount(CounterFile.instance.slot4, CounterFile.instance.slot2);
    }

    public final int javaCrashCount() {
        return CounterFile.instance.readCount(CounterFile.instance.slot3, CounterFile.instance.slot1);
    }

    /**
     * Takes a locked snapshot of all six counter pairs, evaluated against the current interval
     * block. A disabled counter file or any failure yields a new CrashCounts instead of partial
     * data.
     */
    public CrashCounts readState() {
        if (!CounterFile.instance.enabled) {
            return new CrashCounts();
        }

        FileLock lock = null;
        RandomAccessFile raf = null;
        CrashCounts state = null;
        try {
            CounterFile counterFile = CounterFile.instance;
            // The current time divided by intervalMillis gives the block index that readCountFrom
            // compares the stored values with.
            long nowBlock = new Date().getTime() / counterFile.intervalMillis;
            raf = new RandomAccessFile(counterFile.filePath, "rws");
            lock = raf.getChannel().lock();

            // Slots 7/5 and 8/6 are the pairs that sendCrash bumps for crashes within 10 s of
            // lastSendTime.
            state = new CrashCounts();
            state.javaCrashes = counterFile.readCountFrom(raf, counterFile.slot3, counterFile.slot1, nowBlock);
            state.nativeCrashes = counterFile.readCountFrom(raf, counterFile.slot4, counterFile.slot2, nowBlock);
            state.javaLaunchCrashes = counterFile.readCountFrom(raf, counterFile.slot7, counterFile.slot5, nowBlock);
            state.nativeLaunchCrashes = counterFile.readCountFrom(raf, counterFile.slot8, counterFile.slot6, nowBlock);
            state.count11 = counterFile.readCountFrom(raf, counterFile.slot11, counterFile.slot9, nowBlock);
            state.count12 = counterFile.readCountFrom(raf, counterFile.slot12, counterFile.slot10, nowBlock);
        } catch (Exception e) {
            state = new CrashCounts();
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    //ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    //ignored
                }
            }
        }

        return state;
    }

    /**
     * Turns parsed log fields into the report object, with AppData nested inside. Prefixed keys
     * are unpacked, mapped labels are converted by fieldMap, and unknown labels are dropped.
     */
    public final JSONObject buildJson(Map<String, String> fields, boolean isJava) {
        JSONObject logData = new JSONObject();
        JSONObject appData = new JSONObject();
        try {
            // If AppData cannot be attached, appData is null and every field meant for it is
            // skipped.
            logData.put("AppData", appData);
        } catch (Exception e) {
            appData = null;
            //ignored
        }

        Set<Map.Entry<String, String>> logEntrySet = fields.entrySet();
        for (Map.Entry<String, String> entry : logEntrySet) {
            // Keys are trimmed before matching; entries with an empty key or value add nothing.
            String k = entry.getKey().trim();
            String v = entry.getValue();
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) continue;
            // The Java stack trace is stored untrimmed as CrashMsg.
            if (isJava && k.equals("java stacktrace")) {
                try {
                    logData.put("CrashMsg", entry.getValue());
                } catch (Exception e) {
                    //ignored
                }
                continue;
            }

            // "section__" is 9 characters, so the length check requires a non-empty name. For
            // example "section__TotalDisk" becomes top-level "TotalDisk" with its value trimmed.
            if (k.startsWith("section__") && k.length() > 9) {
                if (appData != null) {
                    try {
                        logData.put(k.substring(9), v.trim());
                    } catch (Exception e) {
                        //ignored
                    }
                }
                continue;
            }
            // Same unpacking for "appdata__" keys, placed inside AppData; this is how callback
            // values saved by sendCrash come back.
            if (k.startsWith("appdata__") && k.length() > 9) {
                if (appData != null) {
                    try {
                        appData.put(k.substring(9), v.trim());
                    } catch (Exception e) {
                        //ignored
                    }
                }
                continue;
            }

            try {
                // Labels missing from fieldMap are dropped silently.
                ConfigItem item = fieldMap.get(k);
                if (item == null) continue;
                JSONObject data = item.inAppData ? appData : logData;
                // If a key is already set, the first value written is kept and later duplicates
                // are ignored.
                if (data == null || data.has(item.key)) {
                    continue;
                }

                switch (item.valueType) {
                    case INT:
                        // A non-numeric value throws, is printed by the catch below, and leaves
                        // the key unset.
                        data.put(item.key, Integer.parseInt(v));
                        break;

                    case STR:
                        data.put(item.key, v);
                        break;

                    case STR_KB:
                        // Only values ending in " kB" are converted; for example "2048 kB" becomes
                        // "2097152". Any other text is stored unchanged.
                        if (v.endsWith(" kB")) {
                            v = "" + 1024L * Long.parseLong(v.split(" ")[0]);
                        }
                        data.put(item.key, v);
                        break;

                    case STR_URL_ENC:
                        // The single-argument encode uses the platform default charset.
                        v = URLEncoder.encode(v);
                        data.put(item.key, v);
                        break;

                    default:
                        // ignore unknown type
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return logData;
    }

    /**
     * Posts the report as a form body and treats only HTTP 200 as success. On success the log is
     * copied to the java_crash_last or native_crash_last file in logDir. On success or when
     * copyAndTruncate is set, the log is deleted and the Java or native sent counter is bumped.
     */
    public final void postReport(
            String url, String postContent, String logPath, boolean isJava, boolean copyAndTruncate) {
        boolean uploaded = false;

        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // don't encode mybegin/myend
            byte[] myBegin = "msg=----------XCRASH_BEGIN----------".getBytes();
            byte[] content = DeliverUtils.urlEncode(postContent).getBytes();
            byte[] myEnd = "----------XCRASH_END----------".getBytes();

            // Fixed-length streaming needs the exact byte count, so it is summed from the same
            // arrays written below.
            connection.setFixedLengthStreamingMode(myBegin.length + content.length + myEnd.length);
            out = connection.getOutputStream();
            out.write(myBegin); // MYBEGIN
            out.write(content); // MESSAGE (URL-ENCODED)
            out.write(myEnd); // MYEND
            out.flush();

            // Any other status, or an exception at any step, leaves uploaded false.
            if (connection.getResponseCode() == 200) {
                uploaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    // ignored
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    // ignored
                }
            }
        }

        // With copyAndTruncate the file is deleted and counted even after a failed upload, but
        // only an upload makes the copy.
        if (uploaded || copyAndTruncate) {
            if (!TextUtils.isEmpty(logPath)) {
                if (uploaded) {
                    DeviceUtil.copyFile(
                            new File(logPath), new File(logDir + "/" + (isJava ? "java_crash_last" : "native_crash_last")));
                }
                // Deletion goes through FileDeleter; an empty logPath skips copy and delete, but
                // the counter still changes.
                FileDeleter.instance.delete(new File(logPath));
            }

            // This counter is the one sendCrash and sendPendingLogs compare with maxCrashes.
            if (isJava) {
                CounterFile.instance.updateCounter(CounterFile.instance.slot3, CounterFile.instance.slot1);
            } else {
                CounterFile.instance.updateCounter(CounterFile.instance.slot4, CounterFile.instance.slot2);
            }
        }
    }

    /**
     * Gets extra report fields from the callback through FrameStatsQuery on the executor. It
     * returns null when there is no callback, on timeout, or on any failure.
     */
    public final JSONObject fetchCallbackData(String processName, boolean isCrash, int crpt) {
        if (callback == null) {
            return null;
        }

        // The task result is cast to JSONObject when it arrives.
        Future futureTelemetry = executor.submit(new FrameStatsQuery(this, processName, isCrash, crpt));
        try {
            // Waits at most 2000 ms; a slow callback costs only that delay.
            return (JSONObject)
                    futureTelemetry.get(2000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // ignore
            return null;
        } finally {
            // cancel(true) interrupts a task still running after a timeout and has no effect on
            // one that has finished.
            futureTelemetry.cancel(true);
        }
    }

    /**
     * Returns the first non-blank candidate after trimming: the log entry under key, then value,
     * then defaultValue, else "". value and defaultValue are trimmed without null checks, so they
     * must not be null. Example: an entry of "  ", value "" and default "0" give "0".
     */
    public final String valueOrDefault(
            Map<String, String> fields, String key, String value, String defaultValue) {
        String logEntry = null;
        // A key that is present with a null value counts as blank and falls through to value.
        if (fields.containsKey(key)) {
            logEntry = fields.get(key);
            logEntry = logEntry == null ? null : logEntry.trim();
        }
        if (TextUtils.isEmpty(logEntry)) {
            logEntry = value.trim();
        }
        if (TextUtils.isEmpty(logEntry)) {
            logEntry = defaultValue.trim();
        }
        if (TextUtils.isEmpty(logEntry)) {
            logEntry = "";
        }

        return logEntry;
    }
}
