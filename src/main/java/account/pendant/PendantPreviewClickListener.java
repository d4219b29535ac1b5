/*
 * Handles a tap on a pendant cell. It hides the download badge, shows the cell's spinner and
 * starts downloadPendant into the "pendant" cache directory. PendantNoopCallback later hides the
 * spinner, and then either selects the item or shows the badge again.
 */
package account.pendant;

import android.view.View;

import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;

public class PendantPreviewClickListener implements View.OnClickListener {
    public final PendantAdapter adapter;
    public final PendantAdapter.PendantViewHolder viewHolder;
    public final PendantItem item;
    public final int position;

    public PendantPreviewClickListener(PendantAdapter adapter, PendantAdapter.PendantViewHolder viewHolder, PendantItem item, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A visible spinner means a download for this cell is already running, so repeated taps do
        // not start a second one.
        if (viewHolder.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        viewHolder.bottomImage.setVisibility(View.GONE);
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        // The package goes to the pendant cache, where resolvePendantUrl later finds it.
        adapter.downloadPendant(((PassportCoreImpl) SessionHelper.getUserStore()).getStorageDir(adapter.context, "pendant").getPath(),
                item.zipUrl, new PendantNoopCallback(this));
    }
}
