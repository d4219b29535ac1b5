/*
 * Player states that the editor controller stores and reports to its EditorListener.
 */
package app.editor;

public enum PlayerState {
    Prepared, Playing, Pause, Stop, Complete
}
