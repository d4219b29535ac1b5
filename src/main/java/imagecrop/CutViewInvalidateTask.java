/*
 * A Runnable that calls fitImageToCrop on its ImageCutView, so that step can be queued and run
 * later without arguments.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCutView;

public final class CutViewInvalidateTask implements Runnable {
    public final ImageCutView view;

    public CutViewInvalidateTask(ImageCutView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        view.fitImageToCrop();
    }
}
