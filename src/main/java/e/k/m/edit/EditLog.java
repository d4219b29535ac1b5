/*
 * Sends edit-module error and debug messages to LogUploader, with the fixed tag "Edit" ahead of
 * the caller's tag. When the class loads, it first triggers EditInit's static initializer and then
 * constructs a LogUploader, so that setup runs before the first message is logged.
 */
package e.k.m.edit;

import app.log3.LogUploader;

import org.jetbrains.annotations.NotNull;

public final class EditLog {

    public static final String TAG;

    static {
        // Reading the field forces EditInit to run its static initializer.
        EditInit instance = EditInit.INSTANCE;
        TAG = "Edit";
        new LogUploader();
    }

    public static final void error(@NotNull String tag, @NotNull String log) {
        LogUploader.logError(TAG, tag, log);
    }


    public static final void debug(@NotNull String tag, @NotNull String log) {
        LogUploader.logInfo(TAG, tag, log);
    }

}
