/*
 * Completion callback that deletes the given file after the report it belongs to succeeds, and
 * leaves the file untouched on failure.
 */
package fingerprint.dns2;

import e.q.f.a.h.log.LoggerHolder;
import fingerprint.callback.FingerprintCallback;

import java.io.File;

public final class DeleteFileCallback implements FingerprintCallback {
    public final File file;

    @Override
    public void onFail(Object failMsg) {
    }

    @Override
    public void onSuccess(Object successMsg) {
        // Delete the file after successful report
        if (!file.delete()) LoggerHolder.logger.log("FingerPrintUtils--->", "[fingerprintErrorDate] is deleted failed");
        LoggerHolder.logger.log("FingerPrintUtils--->", "[fingerprintErrorDate] is deleted");
    }

    public DeleteFileCallback(File file) {
        this.file = file;
    }
}
