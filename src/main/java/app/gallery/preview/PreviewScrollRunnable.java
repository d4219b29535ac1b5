/*
 * Work posted by GalleryPreviewFragment once its pager is laid out: jumps the pager to the static
 * selectedIndex and syncs the select icon for that page.
 */
package app.gallery.preview;

import android.support.v7.widget.LinearLayoutManager;

public final class PreviewScrollRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final GalleryPreviewFragment fragment;

    public PreviewScrollRunnable(LinearLayoutManager layoutManager, GalleryPreviewFragment fragment) {
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.layoutManager.scrollToPosition(GalleryPreviewFragment.getSelectedIndex());
        // Both reads of selectedIndex happen at run time, not at construction.
        GalleryPreviewFragment.updateSelectIcon(this.fragment, GalleryPreviewFragment.getSelectedIndex());
    }
}
