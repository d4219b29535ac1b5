/*
 * Kinds of progress that EditorListener.onProgressType can report.
 */
package app.editor;

public enum ProgressType {
    PROGRESS_NONE, PROGRESS_MERGE, PROGRESS_REWIND, PROGRESS_ENCODE, PROGRESS_DRAFT
}
