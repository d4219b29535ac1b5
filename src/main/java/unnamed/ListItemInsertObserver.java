/*
 * Observes LiveData for a local-media list fragment and redraws its RecyclerView adapter, either
 * one row or every row, depending on classId and the fragment's media type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import app.gallery.preview.LocalMediaFragment;
import app.gallery.preview.LocalMediaSelectViewModel;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.List;

/**
 * receiver must be a LocalMediaFragment. Case 0 refreshes the adapter item at an Integer index, and case 1
 * calls notifyDataSetChanged() on the adapter.
 */
public final class ListItemInsertObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onChanged(Object t) {
        // Any classId other than 0 or 1 reaches throw null and raises a NullPointerException.
        switch (classId) {
            default: {
                throw null;
            }
            case 0: {
                Integer index = (Integer) t;
                // Only media type 0 redraws a single row; a null index is ignored.
                if (((LocalMediaFragment) this.receiver).type == 0 && index != null) {
                    LocalMediaSelectViewModel viewModel = ((LocalMediaFragment) this.receiver).viewModel;
                    List<VideoEditModel> displayMedia;
                    int size;
                    // The size falls back to -1 when the view model or its displayMedia list is
                    // missing, so the size check below fails for every non-negative index.
                    // Example: with 5 items, index 4 redraws row 4 and index 5 is skipped.
                    if (viewModel != null && (displayMedia = viewModel.displayMedia) != null) {
                        size = displayMedia.size();
                    } else {
                        size = -1;
                    }
                    if (size > index.intValue()) {
                        RecyclerView.Adapter adapter = ((LocalMediaFragment) this.receiver).adapter;
                        // The adapter may not exist yet; then the event is dropped without a
                        // redraw.
                        if (adapter != null) {
                            adapter.notifyItemChanged(index.intValue());
                        }
                    }
                }
                return;
            }
            case 1: {
                // Type 1 lists redraw every row whatever value is delivered; other types ignore
                // this event.
                if (((LocalMediaFragment) this.receiver).type == 1) {
                    RecyclerView.Adapter adapter = ((LocalMediaFragment) this.receiver).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    public ListItemInsertObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
