/*
 * A Runnable that calls ImageCropView.centerImageStatic on its view, so the centering can be
 * queued and run later without arguments.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCropView;

public final class CropViewLayoutTask implements Runnable {
    public final ImageCropView view;

    public CropViewLayoutTask(ImageCropView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        ImageCropView.centerImageStatic(view);
    }
}
