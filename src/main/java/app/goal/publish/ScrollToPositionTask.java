/*
 * A runnable that scrolls the list to the preview activity's current index and then shows the
 * picture number for that same index.
 */
package app.goal.publish;

import android.support.v7.widget.LinearLayoutManager;

import com.iqiyi.flag.publish.MediaPreviewActivity;

public final class ScrollToPositionTask implements Runnable {
    public final MediaPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    public ScrollToPositionTask(MediaPreviewActivity mediaPreviewActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = mediaPreviewActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void run() {
        // The index is read again for updatePicNum, so the scroll and the number both use the
        // value current at run time.
        this.layoutManager.scrollToPosition(MediaPreviewActivity.getCurrentIndex(this.activity));
        MediaPreviewActivity mediaPreviewActivity = this.activity;
        mediaPreviewActivity.updatePicNum(MediaPreviewActivity.getCurrentIndex(mediaPreviewActivity));
    }
}
