/*
 * Dialog button handler that dismisses the dialog before forwarding the click, with a null view,
 * to an optional View.OnClickListener; a null listener makes it dismiss-only.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DialogCallbackListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public DialogCallbackListener(View.OnClickListener onClickListener) {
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
