/*
 * Restores a saved crop onto the activity's crop view when run. As a Runnable it can be posted to
 * run later; each run looks up the crop view from the activity's view cache, reads the activity's
 * crop info and applies it.
 */
package app.media.edit;

import app.eventbus.ViewIds;
import app.crop.model.CropInfo;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.imagecut.view.ImageCropView;
import kotlin.jvm.internal.Intrinsics;

public final class CropViewUpdater implements Runnable {
    public final ImageCutPreviewActivity activity;

    public CropViewUpdater(ImageCutPreviewActivity imageCutPreviewActivity) {
        this.activity = imageCutPreviewActivity;
    }

    @Override
    public final void run() {
        CropInfo imageInfo;
        ImageCropView imageCropView = (ImageCropView) this.activity.getCachedView(ViewIds.image_cut_view);
        imageInfo = ImageCutPreviewActivity.getImageInfo(this.activity);
        // Missing crop info throws a NullPointerException before the view is touched, so
        // restoreCropInfo is never given null.
        if (imageInfo == null) {
            Intrinsics.throwNpe();
        }
        imageCropView.restoreCropInfo(imageInfo);
    }
}
