package app.ui.listener;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hands a dialog's negative button click on to a view click listener. It does not dismiss the
 * dialog; the dialog builder's dismissOnClick decides that.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public NegativeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(null);
        }
    }
}
