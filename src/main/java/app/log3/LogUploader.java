/*
 * Cleans a log directory and uploads what is left over HTTP, and it also offers thin log4j
 * wrappers. uploadLogsAsync starts a thread that runs UploadTask, which checks the network and
 * then calls uploadLogs. uploadLogs first deletes empty files, every .gz file and files more than
 * seven days old. It then gzips each remaining file not recorded in uploadedFiles, POSTs the
 * archive to the URL from LogWriter.config, deletes the archive, and can delete the original on
 * success. uploadedFiles is static shared state that both the filter and the logging loop read.
 */
package app.log3;

import android.content.Context;
import android.util.Log;

import app.util.StringUtils;
import app.passport.helper.PassportUtilsKt;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUploader {

    /**
     * Accepts an entry only when the full path, directory plus separator plus name, is absent from
     * the values of uploadedFiles; its keys are never consulted. Each name it checks is logged.
     */
    private static class LogFileFilter implements FilenameFilter {
        public LogFileFilter(EmptyTask marker) {
        }

        @Override
        public boolean accept(File file, String str) {
            Log.d("LogUtils", StringUtils.newBuilder("file name =").append(file.getAbsolutePath())
                    .append(File.separator).append(str).toString());
            return !LogUploader.uploadedFiles.containsValue(file.getAbsolutePath() + File.separator + str);
        }
    }

    public static long maxFileBytes = 614400L;
    /**
     * A synchronized map guards single calls only, so iterating its key set needs a lock on the
     * map itself, as uploadLogs takes.
     */
    public static Map<String, String> uploadedFiles = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Runs on the calling thread and blocks on network I/O once per file. If logDir2 does not
     * exist, logFiles stays null and nothing is deleted or sent. The sweeps run before the upload
     * list is taken, so leftover archives are gone and cannot be compressed again as if they were
     * logs.
     */
    public static void uploadLogs(String logDir2, boolean deleteOnSuccess2) {
        Log.d("LogUtils", "Start to upload Hydra log files");
        File logDirFile = new File(logDir2);
        File[] logFiles;
        if (!logDirFile.exists()) {
            logFiles = null;
        } else {
            // This sweep uses the filter, so an empty file whose path is recorded in uploadedFiles
            // is kept.
            File[] delEmptyFiles = logDirFile.listFiles(new LogFileFilter(null));
            if (delEmptyFiles != null && delEmptyFiles.length != 0) {
                for (File emptyFile : delEmptyFiles) {
                    if (emptyFile != null && emptyFile.exists() && emptyFile.isFile() && emptyFile.length() == 0L) {
                        StringUtils.logAndDelete(emptyFile, StringUtils.newBuilder("delete empty file = "), "LogUtils");
                    }
                }
            }
            // Unfiltered listing: every .gz file in the directory goes, including archives whose
            // path is recorded in uploadedFiles.
            File[] filterFiles = logDirFile.listFiles();
            if (filterFiles != null && filterFiles.length != 0) {
                for (File file : filterFiles) {
                    if (file != null && file.exists() && file.isFile() && file.getName().endsWith(".gz")) {
                        StringUtils.logAndDelete(file, StringUtils.newBuilder("delete zip file = "), "LogUtils");
                    }
                }
            }
            // Sorting oldest first only orders the deletions and their log lines; each file is
            // judged on its own date.
            File[] delOldFiles = logDirFile.listFiles();
            if (delOldFiles != null && delOldFiles.length != 0) {
                if (delOldFiles.length != 0) {
                    Arrays.sort(delOldFiles, new LastModifiedComparator());
                }
                long today = System.currentTimeMillis();
                for (File oldFile : delOldFiles) {
                    if (oldFile != null && oldFile.exists() && oldFile.isFile()) {
                        long lastModified = oldFile.lastModified();
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(lastModified);
                        int oldYear = instance.get(Calendar.YEAR);
                        int oldDay = instance.get(Calendar.DAY_OF_YEAR);
                        instance.setTimeInMillis(today);
                        int newYear = instance.get(Calendar.YEAR);
                        int newDay = instance.get(Calendar.DAY_OF_YEAR);
                        Log.d("LogUtils", " oldYear = " + oldYear + "  oldDay = " + oldDay);
                        Log.d("LogUtils", " newYear = " + newYear + "  newDay = " + newDay);
                        // Counts every year as 365 days. Example: a file changed on day 360,
                        // checked on day 3 of the next year, gives 3 - 360 + 365 = 8, and the file
                        // is deleted. After a leap year the true gap is one day more than this
                        // count.
                        int days = newDay - oldDay + (newYear - oldYear) * 365;
                        // A negative count means the file is dated after now, and such files are
                        // deleted too. A file exactly seven days old is kept.
                        if (days > 7 || days < 0) {
                            StringUtils.logAndDelete(oldFile, StringUtils.newBuilder("delete old file = "), "LogUtils");
                        }
                    }
                }
            }
            // Holds the map's own lock while walking keySet, as Collections.synchronizedMap
            // requires, so concurrent writes cannot break the iteration.
            synchronized (uploadedFiles) {
                for (String str : uploadedFiles.keySet()) {
                    Log.d("LogUtils", StringUtils.concatBuilder("key = ", str, " value = ").append(uploadedFiles.get(str)).toString());
                }
            }
            // Taken after all three sweeps, so only files that survived them and are not recorded
            // in uploadedFiles are uploaded; directories are skipped below by isFile.
            logFiles = logDirFile.listFiles(new LogFileFilter(null));
        }
        if (logFiles != null && logFiles.length != 0) {
            int length = logFiles.length;
            for (int i = 0; i < length; i++) {
                File logFile = logFiles[i];
                if (logFile != null && logFile.isFile() && logFile.exists()) {
                    Log.d("LogUtils", StringUtils.newBuilder("add zip file = ").append(logFile.getName()).toString());
                    if (logFile.exists() && logFile.isFile()) {
                        try {
                            // A failure is only printed. The existence check on the .gz path below
                            // then decides whether this file is sent at all.
                            PassportUtilsKt.gzipFile(logFile, false);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    File fileZip = new File(logFile.getPath() + ".gz");
                    if (fileZip.exists() && fileZip.isFile()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("File-Name", fileZip.getName());
                        map.put("Content-Encoding", "gzip");
                        // Read again for every file. A null LogWriter.config leaves uploadUrl
                        // null, and that null goes to the request builder as it is.
                        LogConfig logConfig = LogWriter.config;
                        String uploadUrl = logConfig != null ? logConfig.uploadUrl : null;
                        // The archive is the body, typed application/zip, and the map's File-Name
                        // and Content-Encoding entries go out as request headers.
                        RequestBody create = RequestBody.create(MediaType.parse("application/zip"), fileZip);
                        Request.Builder builder = new Request.Builder();
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            builder.addHeader(entry.getKey(), entry.getValue());
                        }
                        Request build = builder.url(uploadUrl).post(create).build();
                        // A new client is built for each file, and execute blocks until the
                        // response or an IOException arrives.
                        OkHttpClient client = new OkHttpClient().newBuilder().build();
                        Response response;
                        try {
                            response = client.newCall(build).execute();
                            Log.d("LogUtils", "e = " + response.code());
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            response = null;
                        }
                        boolean uploaded;
                        if (response != null) {
                            Log.d("LogUtils", StringUtils.newBuilder("result = ").append(response.toString())
                                    .append(" logFIle = ").append(fileZip.getName()).toString());
                            // Only status 200 counts as uploaded, so any other code, including
                            // other 2xx codes, keeps the original log. Closing the response
                            // releases its connection.
                            uploaded = response.code() == 200;
                            response.close();
                        } else {
                            Log.e("LogUtils", StringUtils.newBuilder("result = null logFIle = ").append(fileZip.getName()).toString());
                            uploaded = false;
                        }
                        // The archive is removed whatever the outcome, so a failed file is
                        // compressed and sent again on a later run. The original goes only when
                        // the upload succeeded and deleteOnSuccess2 is set.
                        fileZip.delete();
                        if (uploaded && deleteOnSuccess2) {
                            StringUtils.logAndDelete(logFile, StringUtils.newBuilder("delete log file = "), "LogUtils");
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes "[tag] msg" at ERROR to the log4j logger named by source. Example: tag "Net" and msg
     * "down" give "[Net] down". The three methods below differ only in level.
     */
    public static void logError(String source, String tag, String msg) {
        String message = StringUtils.concat("[", tag, "] ", msg);
        Logger.getLogger(source).error(message);
    }

    public static void logInfo(String source, String tag, String msg) {
        String message = StringUtils.concat("[", tag, "] ", msg);
        Logger.getLogger(source).info(message);
    }

    public static void logWarn(String source, String tag, String msg) {
        String message = StringUtils.concat("[", tag, "] ", msg);
        Logger.getLogger(source).warn(message);
    }

    public static void logDebug(String source, String tag, String msg) {
        String message = StringUtils.concat("[", tag, "] ", msg);
        Logger.getLogger(source).debug(message);
    }

    /**
     * Opens the root logger to every level and attaches a LogCat appender. The name check means a
     * repeated call finds "logcat" already present and adds no second appender.
     */
    public static void initLogger() {
        Category logger = Logger.getRootLogger();
        logger.setLevel(Level.ALL);
        if (logger.getAppender("logcat") == null) {
            AppenderSkeleton logcatAppender = new de.mindpipe.android.logging.log4j.LogCatAppender();
            logcatAppender.setName("logcat");
            logger.addAppender(logcatAppender);
        }
    }

    /**
     * Returns at once. Each call starts its own thread, so two calls can sweep and upload the same
     * directory at the same time.
     */
    public static void uploadLogsAsync(Context context, String logDir2, boolean deleteOnSuccess2) {
        new Thread(new UploadTask(context, logDir2, deleteOnSuccess2)).start();
    }
}
