/*
 * Uploads the logs for one date and passes the outcome text to HCHttpActions.uploadLogError.
 * uploadLogs runs under UPLOAD_LOCK so only one upload is in progress at a time; its map of
 * results then decides which message, if any, is sent.
 */
package app.upload;

import android.content.Context;

import app.util.StringUtils;

import com.iqiyi.hcim.http.HCHttpActions;

import java.util.HashMap;
import java.util.Map;

public class LogUploadTask implements Runnable {
    public final LoginCoroutine logger;
    public final Context context;
    public final String date;

    public LogUploadTask(LoginCoroutine coroutine, Context context, String date) {
        super();

        this.logger = coroutine;
        this.context = context;
        this.date = date;
    }

    @Override
    public void run() {
        HashMap<String, LoginCoroutine.UploadResult> result;
        // 上传结果
        synchronized (LoginCoroutine.UPLOAD_LOCK) {
            // 同时只能有一个上传任务
            result = LoginCoroutine.uploadLogs(this.logger, this.context, this.date);
        }
        // 拼接对应信息
        StringBuilder builder;
        // 上传异常
        if (result.isEmpty()) {
            // An empty result map is reported as code_exception for the whole date.
            builder = StringUtils.newBuilder("Upload log date: ")
                    .append(this.date)
                    .append(", result: ")
                    .append(LoginCoroutine.UploadResult.code_exception.describe());
            // 上传成功或者失败
        } else {
            // With no entry for the date itself, keys are treated as paths: each non-success entry
            // is reported under the last path segment, e.g. logs/2/hermes-x-0003 gives
            // hermes-x-0003, and the method returns without the date report, so a map of only
            // successes sends nothing.
            if (result.get(this.date) == null) {
                for (Map.Entry<String, LoginCoroutine.UploadResult> entry : result.entrySet()) {
                    if (!entry.getValue().equals(LoginCoroutine.UploadResult.success)) {
                        String name = entry.getKey();
                        String[] array = name.split("/");
                        // 取路径的最后一段作为文件名
                        String shortName = array[array.length - 1];
                        HCHttpActions.uploadLogError(StringUtils.newBuilder("Upload log: ")
                                .append(shortName)
                                .append(", result: ")
                                .append(entry.getValue().describe())
                                .toString());
                    }
                }
                return;
            }
            // Otherwise the date's own entry is reported, whatever its value.
            builder = StringUtils.newBuilder("Upload log date: ")
                    .append(this.date)
                    .append(", result: ")
                    .append(result.get(this.date).describe());
        }
        // 上报结果
        HCHttpActions.uploadLogError(builder.toString());
    }
}
