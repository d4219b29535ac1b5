/*
 * Adapts a View.OnClickListener to a dialog button: dismisses the dialog first, then calls the
 * wrapped listener with a null view if there is one.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public DialogActionListener(View.OnClickListener onClickListener) {
        listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
