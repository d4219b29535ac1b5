package app.upload;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The IM SDK's "Quill" log: lines go through a queue into rolling "hermes-<date>-<process>-NNNN"
 * files under the app's external Quill directory (LogDirInitializer, LogWriteTask, RollingLogFile);
 * upload sends one day's files to the log upload host (LogUploadTask). Files older than a week are
 * deleted at init.
 */
public enum LoginCoroutine {
    INSTANCE;

    public enum UploadResult {
        success("success"),
        code_failed("upload failed"),
        code_no_file("no log file"),
        code_exception("exception");

        public final String description;

        UploadResult(String description) {
            this.description = description;
        }

        public String describe() {
            return description;
        }
    }

    public static final Object UPLOAD_LOCK = new Object();
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final ConcurrentLinkedQueue<String> pendingWrites = new ConcurrentLinkedQueue<>();
    public static volatile RollingLogFile rollingLog;
    public static volatile boolean writing;
    public static String processTag = "main";
    private static ExecutorService writeExecutor;
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(new QuillUploadThreadFactory());
    private static final ExecutorService deleteExecutor = Executors.newSingleThreadExecutor(new QuillDeleteThreadFactory());

    public Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String process = HCTools.getCurrentProcessName(this.context);
        processTag = process == null || !process.contains(":") ? "main" : process.substring(process.indexOf(':') + 1);
        new LogDirInitializer(this, this.context).run();
        deleteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
                for (File file : fileList()) {
                    if (file.lastModified() < limit) {
                        file.delete();
                    }
                }
            }
        });
    }

    public static synchronized void startWriteThread(LoginCoroutine coroutine) {
        if (writeExecutor == null) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }
        writeExecutor.execute(new LogWriteTask(coroutine));
    }

    public void write(String entry) {
        if (entry == null) {
            return;
        }
        pendingWrites.offer(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + entry + "\n");
        if (!writing && rollingLog != null) {
            startWriteThread(this);
        }
    }

    public String read(String fileName) {
        RollingLogFile log = rollingLog;
        String text = log == null ? null : log.readFile(fileName);
        return text == null ? "" : text;
    }

    public List<File> fileList() {
        RollingLogFile log = rollingLog;
        return log == null ? new ArrayList<File>() : log.listLogFiles();
    }

    /** json may name the day to send ({"date": "yyyy-MM-dd"}); otherwise today's files go. */
    public void upload(Context context, String json) {
        String date = null;
        try {
            date = new JSONObject(json).optString("date", null);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(date)) {
            date = dateFormat.format(new Date());
        }
        uploadExecutor.execute(new LogUploadTask(this, context, date));
    }

    /** The result per uploaded file path, or only under the date when there was no file for it. */
    public static HashMap<String, UploadResult> uploadLogs(LoginCoroutine logger, Context context, String date) {
        HashMap<String, UploadResult> result = new HashMap<>();
        try {
            for (File file : logger.fileList()) {
                if (!file.getName().contains(date)) {
                    continue;
                }
                Message message = HCHttpActions.uploadLogInfo(file);
                result.put(file.getPath(), message != null && message.what == 200 ? UploadResult.success : UploadResult.code_failed);
            }
            if (result.isEmpty()) {
                result.put(date, UploadResult.code_no_file);
            }
        } catch (Exception e) {
            L.e("LoginCoroutine uploadLogs", e);
            result.clear();
        }
        return result;
    }

    public static String buildHeader(LoginCoroutine coroutine, Context context) {
        StringBuilder builder = new StringBuilder("---- Quill ----\n");
        builder.append("model: ").append(Build.MODEL).append(", sdk: ").append(Build.VERSION.SDK_INT).append('\n');
        builder.append("process: ").append(processTag).append('\n');
        try {
            HCConfig config = HCSDK.INSTANCE.getConfig();
            if (config != null) {
                builder.append("business: ").append(config.getBusiness())
                        .append(", client: ").append(config.getClientVersion()).append('\n');
            }
        } catch (Exception ignored) {
        }
        return builder.append('\n').toString();
    }
}
