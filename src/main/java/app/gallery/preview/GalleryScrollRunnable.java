/*
 * Posted work for SelectedPreviewFragment that scrolls the icon list to the companion's selected
 * position and shows the preview for that same position.
 */
package app.gallery.preview;

import android.support.v7.widget.LinearLayoutManager;

public final class GalleryScrollRunnable implements Runnable {
    public final SelectedPreviewFragment fragment;
    public final LinearLayoutManager iconLayoutManager;

    public GalleryScrollRunnable(SelectedPreviewFragment fragment, LinearLayoutManager iconLayoutManager) {
        this.fragment = fragment;
        this.iconLayoutManager = iconLayoutManager;
    }

    @Override
    public final void run() {
        // The position is read when run executes, not when the runnable is built.
        this.iconLayoutManager.scrollToPosition(SelectedPreviewFragment.Companion.getSelectedPosition());
        this.fragment.updatePreview(SelectedPreviewFragment.Companion.getSelectedPosition());
    }
}
