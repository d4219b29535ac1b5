package app.editor;

/**
 * Stages that ProgressListener reports through EditorListener.onProgress.
 */
public enum ProgressState {
    STATE_START, STATE_PROCESS, STATE_END
}
