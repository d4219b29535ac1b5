package app.host.feature.share;

/**
 * The host's receiver for share errors, set on ShareConfig.errorReporter; CommonUtils.notifyError
 * and notifyErrorCode hand errors to it.
 */
public interface HostErrorReporter {
    void report(int code, String message);
}
