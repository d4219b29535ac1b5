/*
 * Deferred general image upload: invoke passes appKey, the ProgressCallback and a new
 * UploadFileTask bound to this action to OvenUploader.checkFileThenRun. The task and its reply
 * handler later read fileId and callback from here.
 */
package oven.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadAction extends Lambda implements Function0 {
    public final String appKey;
    public final ProgressCallback callback;
    public final String fileId;

    @Override
    public Object invoke() {
        OvenUploader.access$checkFileThenRun(OvenUploader.INSTANCE, this.appKey, this.callback, new UploadFileTask(this));
        return Unit.INSTANCE;
    }

    public UploadAction(String appKey, ProgressCallback callback, String fileId) {
        super(0);
        this.appKey = appKey;
        this.callback = callback;
        this.fileId = fileId;
    }
}
