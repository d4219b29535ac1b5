/*
 * A preview callback bound to a VideoPreviewActivity; it only stores the activity and declares no
 * methods.
 */
package app.preview.edit;

import e.k.m.edit.PreviewCallback;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;

public final class PreviewPlayerCallback implements PreviewCallback {
    public PreviewPlayerCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final VideoPreviewActivity activity;
}
