/*
 * Forwards editor player events to the preview activity. Errors are only logged. Progress, player
 * state and progress type are logged and passed unchanged to the activity's static handlers. A
 * null argument to any callback throws a NullPointerException naming it before anything is logged.
 */
package app.preview.edit;

import android.arch.lifecycle.Lifecycle;

import app.editor.EditorListener;
import app.editor.PlayerState;
import app.editor.ProgressState;
import app.editor.ProgressType;
import e.k.m.edit.EditLog;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PreviewPlayerListener implements EditorListener {
    @Override
    public void onError(int errcode, @NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
        }

        // Errors go only to the debug log; the activity is not notified.
        EditLog.debug("VideoPreviewActivity", "onNleError: errcode: " + errcode + ", message: " + message);
    }

    @Override
    public void onProgress(@NotNull ProgressState state, int data) {
        if (state == null) {
            Intrinsics.checkNotNullParameter(null, "state");
        }

        EditLog.error("VideoPreviewActivity", "state: " + state + ", data: " + data);
        // The state and its integer data go to the activity unchanged, so the activity's handler
        // decides what each progress state means.
        VideoPreviewActivity.onProgressState(activity, state , data);
    }

    @Override
    public void onPreviewerState(@NotNull PlayerState state) {
        if (state == null) {
            Intrinsics.checkNotNullParameter(null, "state");
        }

        EditLog.error("VideoPreviewActivity", "onStateChange: " + state);
        VideoPreviewActivity.onPlayerState(activity, state);
        // A Playing report that arrives while the activity is below STARTED, such as after it has
        // been stopped, pauses the player again, so the preview does not keep playing while the
        // screen is not started.
        if (state == PlayerState.Playing) {
            Lifecycle lifecycle = activity.getLifecycle();
            // Throws IllegalStateException if the activity returns no lifecycle.
            Intrinsics.checkExpressionValueIsNotNull(lifecycle, "lifecycle");
            if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
                VideoPreviewActivity.getEditorPlayer(activity).pause();
            }
        }

    }

    @Override
    public void onProgressType(@NotNull ProgressType progressType) {
        if (progressType == null) {
            Intrinsics.checkNotNullParameter(null, "progressType");
        }

        EditLog.error("VideoPreviewActivity", "setProgressType: " + progressType);
        VideoPreviewActivity.onProgressType(activity, progressType);
    }

    public PreviewPlayerListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final VideoPreviewActivity activity;
}
