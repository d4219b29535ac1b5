/*
 * Shrinks the chosen avatar and uploads it for an AvatarPicker. The image at avatarPath is decoded
 * with sampling, compressed, written back over the same path, and then uploadAvatar sends it. Any
 * Throwable is caught and logged under a fixed tag, so no failure escapes run.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import passport.helper.LogUtil;
import profile.edit.EditInfoUtils;

public class AvatarProcessRunnable implements Runnable {
    public final AvatarPicker picker;

    public AvatarProcessRunnable(AvatarPicker avatarPicker) {
        this.picker = avatarPicker;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (AvatarPicker.getHost(this.picker) == null) {
                return;
            }
            AvatarPicker.getHost(this.picker);
            Bitmap decodeSampledBitmap = EditInfoUtils.decodeSampledBitmap(AvatarPicker.getAvatarPath(this.picker));
            // If decoding yields null, the file is uploaded as it is.
            if (decodeSampledBitmap != null) {
                Bitmap compressBitmap = EditInfoUtils.compressBitmap(decodeSampledBitmap);
                EditInfoUtils.saveBitmapToFile(AvatarPicker.getAvatarPath(this.picker), compressBitmap);
                compressBitmap.recycle();
            }
            AvatarPicker.uploadAvatar(this.picker);
        } catch (Throwable throwable) {
            LogUtil.log("EditNameIconViewHolder", throwable.toString());
        }
    }
}
