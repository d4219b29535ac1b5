/*
 * Click handler for a GalleryPreviewFragment. Index 0 toggles selection of the item at the
 * selected index and refreshes its select icon. Index 1 sets the view model's loading state to -1.
 * getSelectedIndex is a static call, not a call on the held fragment.
 */
package unnamed;

import android.view.View;

import android.arch.lifecycle.MutableLiveData;
import app.gallery.preview.GalleryPreviewFragment;
import app.gallery.preview.LocalMediaSelectViewModel;

public final class SelectionClickListener implements View.OnClickListener {
    public final int index;
    public final Object presenter;

    @Override
    public final void onClick(View it) {
        MutableLiveData<Integer> mutableLiveData;
        switch (this.index) {
            case 0:
                // A negative selected index ignores the click. With a non-negative index, the icon
                // is refreshed even when viewModel is null.
                if (GalleryPreviewFragment.getSelectedIndex() >= 0) {
                    LocalMediaSelectViewModel selectVM = ((GalleryPreviewFragment) this.presenter).viewModel;
                    if (selectVM != null) {
                        selectVM.toggleSelection(GalleryPreviewFragment.getSelectedIndex());
                    }
                    GalleryPreviewFragment.updateSelectIcon((GalleryPreviewFragment) this.presenter, GalleryPreviewFragment.getSelectedIndex());
                    return;
                }
                return;
            case 1:
                LocalMediaSelectViewModel selectVM2 = ((GalleryPreviewFragment) this.presenter).viewModel;
                if (selectVM2 != null) {
                    mutableLiveData = selectVM2.loadingState;
                    if (mutableLiveData != null) {
                        // MutableLiveData.setValue must run on the main thread, and click
                        // callbacks run there.
                        mutableLiveData.setValue(Integer.valueOf(-1));
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public SelectionClickListener(int i, Object galleryPreviewFragment) {
        this.index = i;
        this.presenter = galleryPreviewFragment;
    }
}
