/*
 * A dialog button listener that runs the stored Kotlin callback on any button, ignoring the dialog
 * and which. A null callback makes the click do nothing, and the builder argument is not kept.
 */
package app.flag.ui;


import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogCallbackListenerTwo implements DialogInterface.OnClickListener {
    public final Function0<Unit> callback;

    public DialogCallbackListenerTwo(AlertDialog.Builder builder, Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
