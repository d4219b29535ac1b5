/*
 * Observer of the view model's selection events, each a Pair of an Integer index and a Boolean. On
 * the image tab it refreshes the grid rows the event touches. On every other tab, a non-negative
 * index resets the current index to -1. It reaches the adapter, type and view model through the
 * fragment's static accessors.
 */
package app.gallery.preview;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import kotlin.Pair;

import java.util.List;

public final class SelectionObserver<T> implements Observer<T> {

    public final LocalMediaFragment fragment;

    public SelectionObserver(LocalMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Pair pair = (Pair) value;
        int type = LocalMediaFragment.accessType(this.fragment);
        // Holds the size of allMedia when it can be read, and -1 otherwise.
        int size = -1;
        if (type == 1) {
            if (pair != null) {
                Integer index = (Integer) pair.getFirst();
                if (index != null) {
                    int intValue = index;
                    // An index of -1 goes to notifyDataSetChanged instead of refreshing a single row.
                    if (intValue == -1) {
                        RecyclerView.Adapter adapter = LocalMediaFragment.accessAdapter(this.fragment);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
                        if (viewModel != null) {
                            List<VideoEditModel> allMedia = viewModel.allMedia;
                            if (allMedia != null) {
                                size = allMedia.size();
                            }
                        }
                        // Only indexes inside allMedia get a single-row refresh. With 10 items,
                        // index 9 is refreshed and index 10 is skipped.
                        if (size > intValue) {
                            RecyclerView.Adapter adapter = LocalMediaFragment.accessAdapter(this.fragment);
                            if (adapter != null) {
                                adapter.notifyItemChanged(intValue);
                            }
                        }
                        // When the Boolean is false, every position in selectedPositions is also
                        // refreshed, so bindImageItem redraws their selected icons along with the
                        // changed row.
                        if (!(Boolean) pair.getSecond()) {
                            LocalMediaSelectViewModel selectionModel = LocalMediaFragment.accessViewModel(this.fragment);
                            if (selectionModel != null) {
                                Iterable selectedPositions = selectionModel.selectedPositions;
                                if (selectedPositions != null) {
                                    for (Number number : (Iterable<Number>) selectedPositions) {
                                        int selectedPosition = number.intValue();
                                        RecyclerView.Adapter adapter = LocalMediaFragment.accessAdapter(this.fragment);
                                        if (adapter != null) {
                                            adapter.notifyItemChanged(selectedPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (pair != null) {
            // Outside the image tab, any event with index 0 or more clears the current selection
            // by setting the index to -1. The Boolean is not read in this branch.
            Integer index = (Integer) pair.getFirst();
            if (index != null && index.intValue() >= 0) {
                LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
                if (viewModel != null) {
                    viewModel.setCurrentIndex(-1);
                }
            }
        }
    }
}
