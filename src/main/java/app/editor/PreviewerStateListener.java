/*
 * Previewer listener that maps engine previewer states onto PlayerState, stores the result on the
 * EditorPlayerController and reports the stored state to the controller's EditorListener.
 */
package app.editor;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;

import org.jetbrains.annotations.Nullable;

public final class PreviewerStateListener implements INLEPreviewerListener {
    public final EditorPlayerController owner;

    /**
     * Waiting notifications are ignored.
     */
    @Override
    public void OnWaiting(boolean ret) {
    }

    public PreviewerStateListener(EditorPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void OnStateChanged(@Nullable EditEngine_Enum.PreviewerState state) {
        // A null state skips the mapping, and so does an engine state not listed below; the stored
        // state then stays as it was.
        if (state != null)
            switch (state) {
                case PreviewerState_Prepared:
                    EditorPlayerController.setPlayerState(this.owner, PlayerState.Prepared);
                    break;
                case PreviewerState_Playing:
                    EditorPlayerController.setPlayerState(this.owner, PlayerState.Playing);
                    break;
                case PreviewerState_Pause:
                    EditorPlayerController.setPlayerState(this.owner, PlayerState.Pause);
                    break;
                case PreviewerState_Stop:
                    EditorPlayerController.setPlayerState(this.owner, PlayerState.Stop);
                    break;
                case PreviewerState_Complete:
                    EditorPlayerController.setPlayerState(this.owner, PlayerState.Complete);
                    break;
            }
        // The listener gets the stored state, not the incoming one. After a null or unmapped state
        // it is told the previous state again, so it can receive the same value twice in a row.
        EditorListener listener = EditorPlayerController.getListener(this.owner);
        if (listener != null) {
            listener.onPreviewerState(EditorPlayerController.getPlayerState(this.owner));
        }
    }
}
