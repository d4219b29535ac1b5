/*
 * Invokes the stored Kotlin function whenever the dialog it is set on is dismissed; the function
 * must not be null.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SheetDismissListener implements DialogInterface.OnDismissListener
{
    public final Function0 callback;

    @Override
    public final void onDismiss(DialogInterface it)
    {
        callback.invoke();
    }

    public SheetDismissListener(Function0 callback)
    {
        this.callback = callback;
    }
}
