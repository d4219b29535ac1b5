/*
 * Handles LiveData events for a local-media list fragment, either redrawing rows of its
 * RecyclerView adapter or resetting the selection. For media type 0, a pair of indexes names two
 * rows to redraw, each only if it lies within displayMedia. For other types, a non-negative second
 * value clears the selected positions, refreshes the selection and posts a (-1, false) pair to
 * selectionEvents. The view model and adapter are read from the fragment when each event arrives,
 * so if either is missing the work is skipped.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import app.gallery.preview.LocalMediaFragment;
import app.gallery.preview.LocalMediaSelectViewModel;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.List;

/**
 * receiver must be a LocalMediaFragment. Case 0 handles a two-index event. Case 1 calls notifyDataSetChanged() on
 * the adapter, only for media type 1.
 */
public final class PlaylistChangeObserver<T> implements android.arch.lifecycle.Observer<T> {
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
                kotlin.Pair pair = (kotlin.Pair) t;
                int mediaType = ((LocalMediaFragment) this.receiver).type;
                // secondSize stays -1 unless the displayMedia list is found, which makes the
                // second-index bound check fail.
                int secondSize = -1;
                // The first and second values are handled independently: either may be null, and
                // each redraw checks its own bound. Example: with 3 items and pair (1, 4), row 1
                // is redrawn and 4 is skipped.
                if (mediaType == 0) {
                    if (pair != null) {
                        Integer first = (Integer) pair.getFirst();
                        if (first != null) {
                            int firstIndex = first;
                            LocalMediaSelectViewModel viewModel = ((LocalMediaFragment) this.receiver).viewModel;
                            List<VideoEditModel> displayMedia;
                            int size;
                            // Without a view model or list the size is -1, so no non-negative
                            // first index passes the check below.
                            if (viewModel != null && (displayMedia = viewModel.displayMedia) != null) {
                                size = displayMedia.size();
                            } else {
                                size = -1;
                            }
                            if (size > firstIndex) {
                                RecyclerView.Adapter adapter = ((LocalMediaFragment) this.receiver).adapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(firstIndex);
                                }
                            }
                        }
                    }
                    if (pair != null) {
                        Integer second = (Integer) pair.getSecond();
                        if (second != null) {
                            int secondIndex = second;
                            LocalMediaSelectViewModel viewModel = ((LocalMediaFragment) this.receiver).viewModel;
                            if (viewModel != null) {
                                List<VideoEditModel> displayMedia = viewModel.displayMedia;
                                if (displayMedia != null) {
                                    secondSize = displayMedia.size();
                                }
                            }
                            if (secondSize > secondIndex) {
                                RecyclerView.Adapter adapter = ((LocalMediaFragment) this.receiver).adapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(secondIndex);
                                }
                            }
                        }
                    }
                } else if (pair != null) {
                    // For types other than 0 only the second value matters; a null or negative
                    // second leaves the selection untouched.
                    Integer second = (Integer) pair.getSecond();
                    if (second != null && second.intValue() >= 0) {
                        LocalMediaSelectViewModel viewModel = ((LocalMediaFragment) this.receiver).viewModel;
                        // An empty selection is left alone and posts no event.
                        if (viewModel != null && viewModel.selectedPositions.size() > 0) {
                            viewModel.selectedPositions.clear();
                            // refreshSelectedItems runs after the clear so it sees the emptied
                            // positions; the reset event is posted last via postValue, which
                            // delivers it to observers on the main thread.
                            viewModel.refreshSelectedItems();
                            viewModel.selectionEvents.postValue(new kotlin.Pair(Integer.valueOf(-1), Boolean.valueOf(false)));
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

    public PlaylistChangeObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
