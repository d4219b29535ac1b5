package app.feed.publish;

import app.device.util2.AppLog;
import app.editor.EditorListener;
import app.editor.PlayerState;
import app.editor.ProgressState;
import app.editor.ProgressType;
import e.k.m.edit.EditLog;
import org.jetbrains.annotations.NotNull;

/**
 * Editor callbacks for the publish task. Preview state is only null-checked, errors are only
 * logged, and progress and its type go to PublishTaskManager.
 */
public final class PublishTaskListener implements EditorListener {
    @Override
    public void onPreviewerState(@NotNull PlayerState playerState) {
        if (playerState == null) {
            g.g.b.i_2.a("state");
            throw null;
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        if (message == null) {
            g.g.b.i_2.a("message");
            throw null;
        }
        EditLog.debug("PublishTaskManager", "onNleError: errcode: " + code + ", message: " + message);
    }

    @Override
    public void onProgress(@NotNull ProgressState progressState, int data) {
        if (progressState == null) {
            g.g.b.i_2.a("state");
            throw null;
        }
        String valueOf = String.valueOf(progressState);
        AppLog.info(PublishTaskManager.class, "state: " + valueOf + ", data: " + data);
        // Logged first, then forwarded unchanged, so the manager sees every encode state with its
        // data.
        PublishTaskManager.onEncodeStateChanged(PublishTaskManager.INSTANCE, progressState, data);
    }

    @Override
    public void onProgressType(@NotNull ProgressType progressType) {
        if (progressType == null) {
            g.g.b.i_2.a("progressType");
            throw null;
        }
        String valueOf = String.valueOf(progressType);
        AppLog.info(PublishTaskManager.class, "setProgressType: " + valueOf);
        PublishTaskManager publishTaskManager = PublishTaskManager.INSTANCE;
        // Only stores the type in the manager's static field; nothing is notified from here.
        PublishTaskManager.progressState = progressType;
    }
}
