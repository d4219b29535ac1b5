/*
 * Upload callback that only logs, with every entry tagged with DemoHomeActivity's class. Success
 * logs the result's file url and file id, progress logs the written count, and failure logs the
 * message.
 */
package app.demo.flags;

import app.util.StringUtils;
import app.device.util2.AppLog;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;

import com.iqiyi.flag.demo.DemoHomeActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DemoUploadCallback extends UploadCallback<UploadResult> {
    public DemoUploadCallback() {
    }

    @Override
    public void onResult(UploadResult uploadResult) {
        StringBuilder builder = StringUtils.builderOf("upload success, url: ");
        // A null result still produces a log line, with the text null in place of both the url and
        // the id.
        builder.append(uploadResult != null ? uploadResult.fileUrl : null);
        builder.append(", file id: ");
        builder.append(uploadResult != null ? uploadResult.fileId : null);
        AppLog.info(DemoHomeActivity.class, builder.toString());
    }

    @Override
    public void onProgress(long total, long written) {
        // The written count appears as a raw number, for example "uploading, uploadedSize: 2048".
        AppLog.info(DemoHomeActivity.class, "uploading, uploadedSize: " + written);
    }

    @Override
    public void onError(@NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "msg");
            throw null;
        }
        // Failures are logged at debug level, whereas success and progress use info.
        AppLog.debug(DemoHomeActivity.class, "upload failure, message: " + message);
    }
}
