/*
 * A Runnable that calls ImageCropView.constrainMatrixStatic on its view, so that step can be
 * queued and run later without arguments.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCropView;

public final class CropViewRedrawTask implements Runnable {
    public final ImageCropView view;

    public CropViewRedrawTask(ImageCropView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        ImageCropView.constrainMatrixStatic(view);
    }
}
