/*
 * Connects editor events to PublishManager. Each progress state is logged and passed with its data
 * to encodeFinished. Each progress type is logged and stored in PublishManager's static
 * progressType field. Errors are only logged, and previewer states are only checked for null.
 */
package app.feed.publish;

import app.core.flag.feed.publish.PublishManager;
import app.device.util2.AppLog;
import app.editor.EditorListener;
import app.editor.PlayerState;
import app.editor.ProgressState;
import app.editor.ProgressType;
import e.k.m.edit.EditLog;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PublishTaskListener implements EditorListener {
    @Override
    public void onPreviewerState(@NotNull PlayerState playerState) {
        // A null argument fails inside Kotlin's parameter check, which throws, so the following
        // throw null is not reached.
        if (playerState == null) {
            Intrinsics.checkNotNullParameter(null, "state");
            throw null;
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        EditLog.debug("PublishTaskManager", "onNleError: errcode: " + code + ", message: " + message);
    }

    @Override
    public void onProgress(@NotNull ProgressState progressState, int data) {
        if (progressState == null) {
            Intrinsics.checkNotNullParameter(null, "state");
            throw null;
        }
        String valueOf = String.valueOf(progressState);
        AppLog.info(PublishManager.class, "state: " + valueOf + ", data: " + data);
        // The state and its data are passed unchanged, so PublishManager decides what each state
        // means.
        PublishManager.INSTANCE.encodeFinished(progressState, data);
    }

    @Override
    public void onProgressType(@NotNull ProgressType progressType) {
        if (progressType == null) {
            Intrinsics.checkNotNullParameter(null, "progressType");
            throw null;
        }
        String valueOf = String.valueOf(progressType);
        AppLog.info(PublishManager.class, "setProgressType: " + valueOf);
        // This is shared static state: any later reader of PublishManager.progressType sees the
        // last type reported here.
        PublishManager.progressType = progressType;
    }
}
