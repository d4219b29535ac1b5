/*
 * Click handler for an image cover. It publishes the cell's grid position to the view model's
 * loadingState LiveData, through setValue on the main thread where click callbacks run. Nothing
 * happens when the view model or that LiveData is missing.
 */
package app.gallery.preview;

import android.view.View;

public final class MediaCoverClickListener implements View.OnClickListener {

    public final LocalMediaFragment fragment;

    public final int position;

    public MediaCoverClickListener(LocalMediaFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
        if (viewModel != null) {
            android.arch.lifecycle.MutableLiveData<Integer> loadingState = viewModel.loadingState;
            if (loadingState != null) {
                loadingState.setValue(Integer.valueOf(this.position));
            }
        }
    }
}
