/*
 * On each change to the observed image list, tells the activity's local image adapter to redraw
 * all its items. The new list value itself is never read, and nothing happens while the adapter is
 * null.
 */
package app.gallery.preview;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import java.util.List;

public final class ImageListObserver<T> implements Observer<T> {
    public final SelectLocalImageActivity activity;

    public ImageListObserver(SelectLocalImageActivity selectLocalImageActivity) {
        this.activity = selectLocalImageActivity;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        RecyclerView.Adapter localImageAdapter = this.activity.getLocalImageAdapter();
        if (localImageAdapter != null) {
            localImageAdapter.notifyDataSetChanged();
        }
    }
}
