/*
 * A Runnable that calls ImageCropView.fitImageToClipStatic on its view, so that step can be queued
 * and run later without arguments.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCropView;

public final class CropViewUpdateTask implements Runnable {
    public final ImageCropView view;

    public CropViewUpdateTask(ImageCropView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        ImageCropView.fitImageToClipStatic(view);
    }
}
