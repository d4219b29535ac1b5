/*
 * Runs the repeating upload loop for AR log reports on a worker HandlerThread. ArLogManager.init
 * creates the thread and handler, sets started and posts messages 2 and 3. WorkerHandler turns
 * message 2 into a START report upload and message 3 into a QOS report upload. After each upload
 * attempt, or when the report is too short, the same message is posted again 10 seconds later, so
 * each report type repeats for as long as the thread runs.
 */
package qyar.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.http.body.FormStringBody;

import app.network.Request2;

import e.k.i.logging.LevelLogger;

import e.k.i.metrics.report.ReportBuilder;

public class ArLogger {

    public static volatile ArLogger instance;

    public HandlerThread workerThread;
    public Handler workerHandler;

    public boolean started = false;

    /**
     * Double-checked locking on the volatile field ensures that only one ArLogger is created
     * across threads.
     */
    public static ArLogger getInstance() {
        if (instance == null) {
            synchronized (ArLogger.class) {
                if (instance == null) {
                    instance = new ArLogger();
                }
            }
        }
        return instance;
    }

    public static void sendDelayed(ArLogger logger, int what, int delay) {
        // Does nothing until started is set, so a callback that arrives before setup posts
        // nothing.
        if (logger.started) {
            logger.workerHandler.sendEmptyMessageDelayed(what, delay);
        }
    }

    public void upload(String json, final int messageId, String url) {
        // A report that is null, empty or shorter than 20 characters is not sent; the same message
        // is instead posted again after 10000 ms.
        if (!TextUtils.isEmpty(json) && json.length() >= 20) {
            String message = "upload = " + json;
            if (LevelLogger.level <= 3) {
                Log.d("ARLOG", message);
            }
            Request2.Builder<String> builder = new Request2.Builder<>();
            builder.method = Request2.HttpMethod2.POST;
            builder.headersProvider = new FormStringBody(json);
            builder.setUrl(url);
            builder.allowRetry = true;
            builder.setRetryDelay(3);
            // The callback reposts messageId when the request finishes, which continues the loop
            // for this report type.
            builder.build(String.class).sendRequest(new UploadResultCallback(this, messageId));
        } else {
            if (started) {
                workerHandler.sendEmptyMessageDelayed(messageId, 10000);
            }
        }
    }

    class WorkerHandler extends Handler {

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    upload(ReportBuilder.instance.buildReport(ReportBuilder.ReportType.START),
                            2, "http://log.example/b");
                    break;

                case 3:
                    upload(ReportBuilder.instance.buildReport(ReportBuilder.ReportType.QOS),
                            3, "http://log.example/qos");
                    break;
            }
        }
    }
}
