package app.gallery.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Jumps to a tapped thumbnail: scrolls, stores the position, refreshes the preview, then redraws
 * the icon list.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final g.i_2 item;
    public final MediaItemBinder binder;

    public ThumbnailClickListener(MediaItemBinder binder, g.i_2 item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // 点击项在已选列表中的位置
        int position = SelectedPreviewFragment.getSelectedItems(this.binder.owner).indexOf(this.item);
        // indexOf gives -1 when the item is not in the list, and that value is used as is.
        this.binder.layoutManager.scrollToPosition(position);
        // Stored before updatePreview, which reads it back.
        SelectedPreviewFragment.setSelectedPosition(position);
        SelectedPreviewFragment.updatePreview(this.binder.owner, SelectedPreviewFragment.getSelectedPosition());
        RecyclerView.a_2 iconAdapter = SelectedPreviewFragment.getIconAdapter(this.binder.owner);
        if (iconAdapter != null) {
            // 通知图标列表刷新
            iconAdapter.a_5.a();
        }

    }
}
