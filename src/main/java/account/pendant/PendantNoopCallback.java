package account.pendant;

import android.view.View;

import callbacks.PsdkDownloadCallback;

/**
 * Result callback passed to pendant downloads: on the UI thread the spinner goes, and a downloaded
 * pendant is selected, while a failed one shows its download badge again.
 */
public class PendantNoopCallback implements PsdkDownloadCallback {
    public final PendantPreviewClickListener listener;

    public PendantNoopCallback(PendantPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String path) {
        listener.adapter.context.runOnUiThread(() -> {
            listener.viewHolder.loadingView.setVisibility(View.GONE);
            if (path == null) {
                listener.viewHolder.bottomImage.setVisibility(View.VISIBLE);
            } else {
                listener.adapter.selectPendant(listener.position, listener.item);
            }
        });
    }
}
