/*
 * Builds the crop screen's blocking progress dialog from the progress layout and a no-dim style.
 */
package app.media.edit;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.imagecut.ImageCutActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressDialogFactory extends Lambda<AlertDialog> implements Function0<AlertDialog> {
    public final ImageCutActivity activity;

    @Override
    public AlertDialog invoke() {
        Context context = this.activity;
        int i = R.style.NoDimDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, i);
        builder.setView(R.layout.dialog_progress);
        // Not cancelable, so it stays up until dismiss is called, which the crop upload observer
        // does on a non-loading result.
        builder.setCancelable(false);
        // A new dialog on every invoke, so the caller must keep the shown instance to dismiss it.
        AlertDialog create = builder.create();
        return create;
    }

    public ProgressDialogFactory(ImageCutActivity imageCutActivity) {
        super(0);
        this.activity = imageCutActivity;
    }
}
