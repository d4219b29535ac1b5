/*
 * Rebuilds the pinned section header through the owner's PinnedHeaderHelper whenever the adapter
 * reports a full data change.
 */
package app.ui.pinned;

import android.support.v7.widget.RecyclerView;

public class PinnedDataObserver extends  RecyclerView.AdapterDataObserver {
    public final PinnedSectionRecyclerView owner;

    @Override
    public void onChanged() {
        PinnedSectionRecyclerView.getPinnedHelper(owner).refreshPinnedHeader();
    }

    public PinnedDataObserver(PinnedSectionRecyclerView owner) {
        this.owner = owner;
    }
}
