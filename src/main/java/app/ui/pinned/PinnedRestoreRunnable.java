/*
 * Posted by the owner after instance state is restored; on a later UI-thread pass it rebuilds the
 * pinned header, skipping this when the owner has no helper.
 */
package app.ui.pinned;

import ptr.touch.PinnedHeaderHelper;

public class PinnedRestoreRunnable implements Runnable {
    public final PinnedSectionRecyclerView owner;

    @Override
    public void run() {
            PinnedHeaderHelper pinnedHelper = PinnedSectionRecyclerView.getPinnedHelper(owner);
            if( pinnedHelper != null) {
                  PinnedSectionRecyclerView.getPinnedHelper(owner).refreshPinnedHeader();
            }
    }

    public PinnedRestoreRunnable(PinnedSectionRecyclerView owner) {
        this.owner = owner;
    }
}
