/*
 * A Runnable that calls keepImageInBounds on its ImageCutView, so the call can be queued and run
 * later.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCutView;

public final class CutViewUpdateTask implements Runnable {
    public final ImageCutView view;

    public CutViewUpdateTask(ImageCutView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        view.keepImageInBounds();
    }
}
