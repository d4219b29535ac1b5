/*
 * For each non-null Integer value, tells the fragment's adapter that an item was inserted at that
 * index, so 3 gives notifyItemInserted(3). Null values and a missing adapter are ignored.
 */
package app.gallery.preview;

import android.support.v7.widget.RecyclerView;

public final class SelectedCountObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final SelectedImageListFragment fragment;

    public SelectedCountObserver(SelectedImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        Integer count = (Integer)it;
        if (count != null) {
            RecyclerView.Adapter adapter = SelectedImageListFragment.getAdapter(fragment);
            if (adapter != null) {
                adapter.notifyItemInserted(count.intValue());
            }
        }

    }
}
