/*
 * Reacts to the removal of a preview item. While videos remain, it tells the adapter that the
 * emitted index was removed and schedules a scroll 100 ms later. Once the list is empty, it closes
 * the preview screen.
 */
package app.goal.publish;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.flag.publish.MediaPreviewActivity;

import app.eventbus.ViewIds;

public final class PreviewIndexObserver<T> implements Observer<Integer> {
    public final MediaPreviewActivity activity;

    public PreviewIndexObserver(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer it) {
        if (it != null) {
            if (MediaPreviewActivity.getViewController(activity).videoList.size() > 0) {
                RecyclerView.Adapter previewAdapter = MediaPreviewActivity.getPreviewAdapter(activity);
                if (previewAdapter != null) {
                    previewAdapter.notifyItemRemoved(it.intValue());
                }
                ViewGroup previewPictures = (RecyclerView) activity.getCachedView(ViewIds.rv_preview_pictures);
                if (previewPictures != null) {
                    // The scroll runs on the view's thread after 100 ms instead of inside this
                    // callback.
                    previewPictures.postDelayed(new PreviewScrollRunnable(this), 100L);
                }
            } else {
                activity.finish();
            }
        }
    }
}
