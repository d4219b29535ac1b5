/*
 * Engine error handler that logs each error, passes it to the controller's EditorListener if one
 * is set, and then calls NLEGlobal.UploadLog with the code.
 */
package app.editor;

import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import e.k.m.edit.EditLog;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorListener implements INLEErrorHandler {
    public final EditorPlayerController owner;

    public ErrorListener(EditorPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void OnError(int code, String msg) {
        EditLog.debug("EditorPlayerController", "on nle error: " + code + ", msg: " + msg);
        EditorListener listener = EditorPlayerController.getListener(owner);
        if (listener != null) {
            // A null msg throws here before the listener is called, and UploadLog below is then
            // skipped.
            Intrinsics.checkNotNullExpressionValue(msg, "msg");
            listener.onError(code, msg);
        }

        // Runs whether or not a listener is set.
        NLEGlobal.UploadLog(code);
    }
}
