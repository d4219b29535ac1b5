/*
 * Sends saved ANR reports from the AnrHandler's log directory. It collects the trace files and
 * walks them in list order. A file is deleted unsent when the upload count has reached the
 * maximum, when it was modified within 15 seconds of the previous file, or when it is more than
 * two days old. Each other file is parsed as JSON, and its "Url" field is taken out and used as
 * the target. The rest of the object is uploaded, and the file is deleted only if the upload
 * reports success.
 */
package apm.core;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.device.DeliverUtils;
import crash.util.DeviceUtil;
import crash.util.LogUtil;

import org.json.JSONObject;

public class AnrReportSender implements Runnable {
    public final AnrHandler anrHandler;

    public AnrReportSender(AnrHandler anrInstance) {
        anrHandler = anrInstance;
    }

    @Override
    public void run() {
        String logDir = AnrHandler.getLogDir(anrHandler);
        List<File> tracesList = new ArrayList<>();
        AnrHandler.collectTraceFiles(anrHandler, logDir, tracesList);
        Date today = new Date();

        if (tracesList.size() > 0) {
            anrHandler.prepareUpload();

            long lastTimeMillis = 0;
            boolean anrTooQuick;
            boolean overdue;
            for (File tracesFile : tracesList) {
                long currentTimeMillis = tracesFile.lastModified();
                // The first file is never flagged because lastTimeMillis starts at 0. For example,
                // files modified at 100000 and 110000 ms differ by 10000, so the second is
                // dropped.
                anrTooQuick = lastTimeMillis != 0 && Math.abs(currentTimeMillis - lastTimeMillis) < 15000;
                // 2*24*60*60*1000 is 172800000 ms, which fits in an int.
                overdue = Math.abs(today.getTime() - currentTimeMillis) > 2 * 24 * 60 * 60 * 1000;
                if (anrHandler.uploadCount >= AnrHandler.getMaxUploadCount(anrHandler) || anrTooQuick || overdue) {
                    tracesFile.delete();
                } else { // Post the saved report; the file is deleted once the post succeeds.
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(tracesFile);
                        String postInfo = DeliverUtils.readText(fis);

                        JSONObject post = new JSONObject(postInfo);

                        String url = post.getString("Url");
                        post.remove("Url");
                        if (AnrHandler.upload(anrHandler, post, url)) {
                            tracesFile.delete();
                        }
                    } catch (Throwable e) {
                        LogUtil.logError("xcrash.ANRHandler", "Error occurs! Give up this post.");
                        e.printStackTrace();
                    } finally {
                        DeviceUtil.closeQuietly(fis);
                    }

                }
                // Updated for deleted files too, so the 15-second gap is measured from the
                // previous file in the list.
                lastTimeMillis = currentTimeMillis;
            }
        }
    }
}
