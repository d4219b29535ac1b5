/*
 * Handles clicks on an item in a selected-media list by finding the clicked model's position in
 * the binder view model's selectedItems. classId 0 posts that position to progressEvents; classId
 * 1 removes the entry at that position from selectedPositions, refreshes the selection and posts
 * the position to messageEvents.
 */
package unnamed;

import android.view.View;

import app.gallery.preview.LocalMediaSelectViewModel;
import app.gallery.preview.SelectedImageListFragment;
import app.gallery.preview.SelectedItemBinder;

import com.iqiyi.jvideoedit.data.VideoEditModel;

public final class VideoClipClickListener implements View.OnClickListener {
    // Selects which of the shared handler bodies runs.
    public final int classId;
    /**
     * A SelectedItemBinder: its viewModel supplies the lookup list and its fragment supplies the
     * view model that receives the events.
     */
    public final Object host;
    public final Object model;

    public VideoClipClickListener(int classId, Object host, Object model) {
        this.classId = classId;
        this.host = host;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                // indexOf yields -1 for a model no longer in the list, and case 0 posts that -1
                // unchanged.
                int index = ((SelectedItemBinder) host).viewModel.selectedItems.indexOf((VideoEditModel) model);
                LocalMediaSelectViewModel localMediaSelectViewModel = SelectedImageListFragment.getViewModel(((SelectedItemBinder) host).fragment);
                if (localMediaSelectViewModel != null) {
                    android.arch.lifecycle.MutableLiveData<Integer> progressEvents = localMediaSelectViewModel.progressEvents;
                    // Either the view model or its progressEvents may be null; then the click is
                    // dropped.
                    if (progressEvents != null) {
                        progressEvents.postValue(Integer.valueOf(index));
                    }
                }
                return;
            case 1:
                break;
            default:
                // Any classId other than 0 or 1 reaches throw null and raises a
                // NullPointerException.
                throw null;
        }
        // The position found in the binder's selectedItems is used as an index into the fragment
        // view model's selectedPositions.
        int position = ((SelectedItemBinder) host).viewModel.selectedItems.indexOf((VideoEditModel) model);
        LocalMediaSelectViewModel viewModel = SelectedImageListFragment.getViewModel(((SelectedItemBinder) host).fragment);
        // Removal needs a found model and an index within selectedPositions. Example: with 3
        // positions, position 2 is removed, while 3 or -1 is ignored.
        if (viewModel != null && position >= 0 && viewModel.selectedPositions.size() > position) {
            viewModel.selectedPositions.remove(position);
            viewModel.refreshSelectedItems();
            // messageEvents receives the removed index after the refresh, delivered on the main
            // thread through postValue.
            viewModel.messageEvents.postValue(Integer.valueOf(position));
        }
    }
}
