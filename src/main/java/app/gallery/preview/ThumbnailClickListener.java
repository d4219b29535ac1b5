/*
 * Click handler for a thumbnail in the selected-preview icon list. It finds the clicked pair's
 * index among the fragment's selected items, scrolls there, and stores it as the shared selected
 * position. It then redraws the preview and refreshes the whole icon list.
 */
package app.gallery.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final kotlin.Pair item;
    public final MediaItemBinder binder;

    public ThumbnailClickListener(MediaItemBinder binder, kotlin.Pair item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // 点击项在已选列表中的位置
        int position = this.binder.fragment.getSelectedItems().indexOf(this.item);
        // indexOf matches by equals, so the first equal pair in the selected items decides the
        // position.
        this.binder.layoutManager.scrollToPosition(position);
        SelectedPreviewFragment.Companion.setSelectedPosition(position);
        this.binder.fragment.updatePreview(SelectedPreviewFragment.Companion.getSelectedPosition());
        RecyclerView.Adapter iconAdapter = this.binder.fragment.getIconAdapter();
        if (iconAdapter != null) {
            // 通知图标列表刷新
            iconAdapter.notifyDataSetChanged();
        }

    }
}
