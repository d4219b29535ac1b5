/*
 * Invokes the stored Kotlin function whenever the dialog it is set on is cancelled; the function
 * must not be null.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SheetCancelListener implements DialogInterface.OnCancelListener
{
    public final Function0 callback;

    @Override
    public final void onCancel(DialogInterface it)
    {
        callback.invoke();
    }

    public SheetCancelListener(Function0 callback)
    {
        this.callback = callback;
    }
}
