/*
 * A task that tells the cut dialog's thumbnail adapter to rebind every item. If the dialog has no
 * adapter yet, running it does nothing.
 */
package app.preview.edit;

import android.support.v7.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
    @Override
    public final void run() {
        RecyclerView.Adapter adapter = owner.getThumbnailAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ScrollRunnable(VideoCutDialog owner) {
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
