/*
 * Click handler for an ImageCutActivity. Index 0 finishes the activity, and index 1 saves the cut
 * image through the static saveCutImage helper. Any other index raises a NullPointerException from
 * throw null.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.media.imagecut.ImageCutActivity;

public final class ImageCutClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                ((ImageCutActivity) this.receiver).finish();
                return;
            case 1:
                ImageCutActivity.saveCutImage((ImageCutActivity) this.receiver);
                return;
            default:
                throw null;
        }
    }

    public ImageCutClickListener(int i, Object obj) {
        this.index = i;
        this.receiver = obj;
    }
}
