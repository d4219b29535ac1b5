/*
 * Holds an int progress and a last update time that starts at -1.
 */
package app.demo.flags;

public final class ProgressState {
    public int progress;
    public long lastUpdateTime = -1;
}
