package app.editor;

/**
 * Receives the frames that PlayerControl.exportFrames asks for.
 */
public interface ExportCallback {
    /** One exported frame: RGB32 bytes of width x height, taken at timestamp (ms). */
    void onFrameAvailable(byte[] data, int width, int height, long timestamp);
}
