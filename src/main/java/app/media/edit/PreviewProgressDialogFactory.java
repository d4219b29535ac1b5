/*
 * Builds the preview screen's blocking progress dialog from the progress layout and a no-dim
 * style.
 */
package app.media.edit;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewProgressDialogFactory extends Lambda<AlertDialog> implements Function0<AlertDialog> {
    public final ImageCutPreviewActivity activity;

    @Override
    public AlertDialog invoke() {
        Context context = this.activity;
        int i = R.style.NoDimDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, i);
        builder.setView(R.layout.dialog_progress);
        // Not cancelable, so back presses and outside taps do not close it; it stays up until
        // dismiss is called, which the preview upload observer does on a non-loading result.
        builder.setCancelable(false);
        // Each invoke builds a new dialog, so the caller must keep the instance it shows in order
        // to dismiss it.
        AlertDialog create = builder.create();
        return create;
    }

    public PreviewProgressDialogFactory(ImageCutPreviewActivity imageCutPreviewActivity) {
        super(0);
        this.activity = imageCutPreviewActivity;
    }
}
