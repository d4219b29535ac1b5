/*
 * Forwards engine progress events to the controller's EditorListener as ProgressState values,
 * doing nothing when no listener is set.
 */
package app.editor;

import com.iqiyi.nle_editengine.editengine.INLEProgressListener;

public final class ProgressListener implements INLEProgressListener {
    public final EditorPlayerController owner;

    public ProgressListener(EditorPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void OnStart() {
        EditorPlayerController controller = this.owner;
        EditorListener listener = EditorPlayerController.getListener(controller);
        if (listener != null) {
            // Start always reports progress 0.
            listener.onProgress(ProgressState.STATE_START, 0);
        }
    }

    @Override
    public void OnProgress(int progress) {
        EditorPlayerController controller = this.owner;
        EditorListener listener = EditorPlayerController.getListener(controller);
        if (listener != null) {
            // The engine's progress value is passed on without scaling or range checks.
            listener.onProgress(ProgressState.STATE_PROCESS, progress);
        }
    }

    @Override
    public void OnEnd(boolean success) {
        EditorPlayerController controller = this.owner;
        EditorListener listener = EditorPlayerController.getListener(controller);
        if (listener != null) {
            // At the end, the progress argument carries the outcome instead of an amount: 1 means
            // success and 0 means failure.
            listener.onProgress(ProgressState.STATE_END, success ? 1 : 0);
        }
    }
}
