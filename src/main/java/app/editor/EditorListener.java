/*
 * Callbacks from the editor player: engine errors, previewer state changes, progress with its
 * state, and the kind of progress under way.
 */
package app.editor;

import org.jetbrains.annotations.NotNull;

public interface EditorListener {

    void onError(int code, @NotNull String msg);

    void onPreviewerState(@NotNull PlayerState previewerState);

    void onProgress(@NotNull ProgressState state, int progress);

    void onProgressType(@NotNull ProgressType progressType);

}
