/*
 * Deferred image upload: invoke passes appKey, the progress callback and a new ImageFileUploader
 * bound to this action to OvenUploader.checkFileThenRun. The uploader and its reply handler later
 * read accessToken, fileId and progress from these fields.
 */
package oven.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.upload3.UploadCallback;

public final class ImageUploadAction extends Lambda implements Function0 {
    public final String accessToken;
    public final String appKey;
    public final String fileId;
    public final UploadCallback progress;

    @Override
    public Object invoke() {
        OvenUploader.access$checkFileThenRun(OvenUploader.INSTANCE, this.appKey, this.progress, new ImageFileUploader(this));
        return Unit.INSTANCE;
    }

    public ImageUploadAction(String appKey, UploadCallback progress, String fileId, String accessToken) {
        super(0);
        this.appKey = appKey;
        this.progress = progress;
        this.fileId = fileId;
        this.accessToken = accessToken;
    }
}
