/*
 * Opens the video preview screen for a video cell, but only when the model's path names an
 * existing regular file. Otherwise the tap does nothing.
 */
package app.gallery.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class MediaPreviewClickListener implements View.OnClickListener {

    public final VideoEditModel model;

    public final LocalMediaFragment fragment;

    public MediaPreviewClickListener(VideoEditModel model, LocalMediaFragment fragment, View view, int position) {
        this.model = model;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String path = this.model.getPath();
        // An empty or null path, a missing file or a directory all leave exists false.
        boolean exists = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                exists = true;
            }
        }
        if (exists) {
            Context context = this.fragment.getContext();
            // When getContext() returns null, nothing is started or logged.
            if (context != null) {
                VideoPreviewActivity.Companion companion = VideoPreviewActivity.Companion;
                Intrinsics.checkNotNullExpressionValue(context, "it");
                String previewPath = this.model.getPath();
                // A null path is passed as an empty string, so the preview starter always gets a
                // String.
                companion.startFromLocalMediaPreview(context, previewPath == null ? "" : previewPath);
                String loggedPath = this.model.getPath();
                AppLog.info(LocalMediaFragment.class, "startFromLocalMediaPreview: " + loggedPath);
            }
        }
    }
}
