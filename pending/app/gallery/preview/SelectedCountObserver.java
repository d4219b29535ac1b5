package app.gallery.preview;

import android.support.v7.widget.RecyclerView;

/**
 * Passes each non-null count from messageEvents to the list adapter; nothing happens before the
 * adapter exists.
 */
public final class SelectedCountObserver<T> implements a.a.b.n_2 {
    public final SelectedImageListFragment fragment;

    public SelectedCountObserver(SelectedImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object it) {
        Integer count = (Integer)it;
        if (count != null) {
            RecyclerView.a_2 adapter = SelectedImageListFragment.getAdapter(fragment);
            if (adapter != null) {
                adapter.d(count.intValue());
            }
        }

    }
}
