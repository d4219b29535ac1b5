/*
 * Observes any value and, ignoring the value, tells the adapter of the LocalMediaFragment in
 * target that its whole data set changed. Ids 0 and 1 do the same thing; other ids throw.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import app.gallery.preview.LocalMediaFragment;

// Refreshes the media list adapter whenever the observed list changes.
public final class SelectListObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final int id;
    public final Object target;

    public SelectListObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object o) {
        int i = this.id;
        RecyclerView.Adapter adapter;
        if (i != 0) {
            if (i == 1) {
                LocalMediaFragment localMediaFragment = (LocalMediaFragment) this.target;
                adapter = (localMediaFragment).adapter;
                // A null adapter is skipped, so a change that arrives before an adapter is
                // assigned has no effect.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                throw null;
            }
        } else {
            LocalMediaFragment localMediaFragment2 = (LocalMediaFragment) this.target;
            adapter = (localMediaFragment2).adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
