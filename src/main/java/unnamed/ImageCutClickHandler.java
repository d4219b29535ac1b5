/*
 * Click listener for an ImageCutProfileActivity with three actions chosen by variant: 0 goes back,
 * 1 sends a save_click EventPingback and then uploads the cut image, and 2 rotates the image.
 */
package unnamed;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCutClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            ((ImageCutProfileActivity) target).onBackPressed();
            return;
        }
        if (variant == 1) {
            EventPingback obtain = EventPingback.obtain();
            obtain.rpage = "editpic_page";
            obtain.block3 = "default_blk";
            obtain.rseat = "save_click";
            Intrinsics.checkExpressionValueIsNotNull(obtain, "EventPingback.obta\u2026sConsts.RSeat.SAVE_CLICK)");
            // The event is tagged with the activity's hash and sent before the upload starts, so
            // it is recorded whatever the upload's outcome.
            AppUtilsKt.applyActivityHash(obtain, (ImageCutProfileActivity) target);
            obtain.send();
            ((ImageCutProfileActivity) target).uploadCutImage();
            return;
        }
        // Any variant outside 0 to 2 throws a NullPointerException.
        if (variant != 2) {
            throw null;
        }
        ((ImageCutProfileActivity) target).rotateImage();
    }

    public ImageCutClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
