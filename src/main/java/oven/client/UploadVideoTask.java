/*
 * Holds every parameter of one whole-file video upload and starts the upload when invoked. It maps
 * isPublic to a privacy code, then has OvenUploader check that the file exists. If the file
 * exists, UploadVideoAction runs with this task and that code; a missing file is reported to the
 * callback instead.
 */
package oven.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.upload3.UploadCallback;

public final class UploadVideoTask extends Lambda implements Function0 {

    public final Boolean isPublic;
    public final String filePath;
    public final UploadCallback callback;
    public final String appKey;
    public final long fileSize;
    public final String title;
    public final String description;
    public final long dynamicStart;
    public final String audioId;
    public final Integer syncEnabled;
    public final String md5;

    public UploadVideoTask(Boolean isPublic, String filePath, UploadCallback callback, String appKey, long fileSize, String title, String description, long dynamicStart, String audioId, Integer syncEnabled, String md5) {
        super(0);
        this.isPublic = isPublic;
        this.filePath = filePath;
        this.callback = callback;
        this.appKey = appKey;
        this.fileSize = fileSize;
        this.title = title;
        this.description = description;
        this.dynamicStart = dynamicStart;
        this.audioId = audioId;
        this.syncEnabled = syncEnabled;
        this.md5 = md5;
    }

    @Override
    public Object invoke() {

        final Ref.ObjectRef<Integer> privacy = new Ref.ObjectRef<>();
        // Privacy code: true gives 1, while false or null gives 3.
        privacy.element = 3;
        Boolean isPublic = this.isPublic;
        if (isPublic != null) {
            privacy.element = isPublic.booleanValue() ? 1 : 3;
        }
        // Runs synchronously; invoke returns after the file check and, when the file exists, after
        // the blocking upload request.
        OvenUploader.access$checkFileThenRun(OvenUploader.INSTANCE, filePath, callback, new UploadVideoAction(this, privacy));

        return Unit.INSTANCE;
    }
}
