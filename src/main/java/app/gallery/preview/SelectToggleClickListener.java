/*
 * Click handler for a video cell's select icon. It makes the cell's position the view model's
 * current index, which bindVideoItem reads to draw the single selected mark.
 */
package app.gallery.preview;

import android.view.View;

public final class SelectToggleClickListener implements View.OnClickListener {

    public final LocalMediaFragment fragment;

    public final int position;

    public SelectToggleClickListener(LocalMediaFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
        if (viewModel != null) {
            viewModel.setCurrentIndex(this.position);
        }
    }
}
