package app.preview.edit;

import android.app.Dialog;
import android.content.Context;

/**
 * Hands the back key to the cut dialog's action listener instead of dismissing.
 */
public final class BackPressDialog extends Dialog {
    @Override
    public void onBackPressed() {
        // With no action listener, back does nothing at all, not even dismiss. A listener that is
        // not a PreviewReadyListener fails the cast.
        VideoCutDialog.CutActionListener listener = owner.getActionListener();

        if (listener != null) {
            ((PreviewReadyListener) listener).onPreviewLoaded();
        }
    }

    public BackPressDialog(VideoCutDialog owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;

    }

    public final VideoCutDialog owner;
}
