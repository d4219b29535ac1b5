package account.pendant;

import android.view.View;

/**
 * Starts the download of a pendant package when its preview is tapped.
 */
public class PendantPreviewClickListener implements View.OnClickListener {
    public final PendantAdapter adapter;
    public final PendantAdapter.PendantViewHolder viewHolder;
    public final PendantItem item;

    public PendantPreviewClickListener(PendantAdapter adapter, PendantAdapter.PendantViewHolder viewHolder, PendantItem item, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A visible loading view marks a download in progress, so repeated taps do not start a
        // second one.
        if (viewHolder.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The download badge is swapped for the spinner before the request starts.
        viewHolder.bottomImage.setVisibility(View.GONE);
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        adapter.downloadPendant(adapter.resolvePendantUrl(item.zipUrl),
                item.zipUrl, new PendantNoopCallback(this));
    }
}
