/*
 * Chooses on each scroll which section header is pinned over the owner's list, and creates or
 * recycles it through PinnedHeaderHelper. A first visible item of header type is pinned itself
 * unless the first child sits exactly at the top padding; otherwise the non-negative position from
 * findHeaderPosition is pinned, and when neither applies the pinned entry is recycled.
 */
package app.ui.pinned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.plugin.util.PluginUtils;
import ptr.core.ListViewWrapper;
import ptr.touch.PinnedHeaderHelper;

public class PinnedScrollListener extends  RecyclerView.OnScrollListener {

    public final PinnedSectionRecyclerView owner;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem = PluginUtils.findFirstVisibleItemPosition2(recyclerView);
        int lastVisibleItem = PluginUtils.findLastVisibleItemPosition2(recyclerView);

        int visibleItemCount = lastVisibleItem - PluginUtils.findFirstVisibleItemPosition2(recyclerView) + 1;

        PinnedHeaderHelper pinnedHelper = PinnedSectionRecyclerView.getPinnedHelper(owner);
        ListViewWrapper listView = pinnedHelper.listView;

        if (listView != null) {
            // Nothing changes unless the adapter has items and isEmpty, which reports the
            // adapter's isTopReached, is true.
            if (!listView.isHeaderVisible() && listView.isEmpty()) {
                if (pinnedHelper.listView.isHeaderViewType(pinnedHelper.listView.getItemViewType(firstVisibleItem))) {
                    View firstVisibleChild = pinnedHelper.listView.getChildAtPosition(0);
                    // A header already resting at the top padding needs no pinned copy, so it
                    // falls through to recycling.
                    if (firstVisibleChild != null && firstVisibleChild.getTop() != pinnedHelper.listView.getListPaddingTop()) {
                        pinnedHelper.createHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
                        return;
                    }
                } else {
                    int itemVirtualAdapterPosition = pinnedHelper.findHeaderPosition(firstVisibleItem);
                    if (itemVirtualAdapterPosition > -1) {
                        pinnedHelper.createHeader(itemVirtualAdapterPosition, firstVisibleItem, visibleItemCount);
                        return;
                    }
                }

                pinnedHelper.recyclePinnedEntry();
            }
        }
    }

    public PinnedScrollListener(PinnedSectionRecyclerView owner) {
        this.owner = owner;
    }
}
