/*
 * Routes clicks on the image cut preview screen to the ImageCutPreviewActivity in target by id: 0
 * closes the screen, 1 crops and returns, 2 rotates the image, and other ids throw.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;

// Click listener of the image cut preview screen; id selects the action.
public final class ImageCutPreviewClick implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ImageCutPreviewClick(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            int i = this.id;
            if (i != 1) {
                if (i == 2) {
                    ImageCutPreviewActivity.rotateImage((ImageCutPreviewActivity) this.target);
                    return;
                } else {
                    throw null;
                }
            }
            ImageCutPreviewActivity.cropAndReturn((ImageCutPreviewActivity) this.target);
            return;
        }
        ImageCutPreviewActivity imageCutPreviewActivity = (ImageCutPreviewActivity) this.target;
        imageCutPreviewActivity.finish();
        // The transition is set right after finish so that the closing screen leaves with the
        // bottom-out animation while the screen below stays still.
        imageCutPreviewActivity.overridePendingTransition(R.anim.anim_act_transition_still, R.anim.anim_act_bottom_out);
    }
}
