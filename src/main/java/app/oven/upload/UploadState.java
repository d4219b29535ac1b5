/*
 * Names three upload states; no other class shown here references it.
 */
package app.oven.upload;

public enum UploadState {
    NEW_FILE,
    PARTIAL_UPLOADED,
    DISALLOW
}
