/*
 * Shrinks the avatar of a ProfileAvatarPicker in place. The file at avatarPath is decoded with
 * sampling, compressed and written back to the same path. ProfileAvatarPicker.uploadAvatar then
 * hands the path to the page callback, even when decoding gave null. Any Throwable is caught and
 * logged under a fixed tag.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import passport.helper.LogUtil;
import profile.edit.EditInfoUtils;

public class PickerAvatarProcessRunnable implements Runnable {
    public final ProfileAvatarPicker picker;

    public PickerAvatarProcessRunnable(ProfileAvatarPicker profileAvatarPicker) {
        this.picker = profileAvatarPicker;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (ProfileAvatarPicker.getHost(this.picker) == null) {
                return;
            }
            ProfileAvatarPicker.getHost(this.picker);
            Bitmap decodeSampledBitmap = EditInfoUtils.decodeSampledBitmap(ProfileAvatarPicker.getAvatarPath(this.picker));
            if (decodeSampledBitmap != null) {
                Bitmap compressBitmap = EditInfoUtils.compressBitmap(decodeSampledBitmap);
                EditInfoUtils.saveBitmapToFile(ProfileAvatarPicker.getAvatarPath(this.picker), compressBitmap);
                compressBitmap.recycle();
            }
            ProfileAvatarPicker.uploadAvatar(this.picker);
        } catch (Throwable throwable) {
            LogUtil.log("EditNameIconViewHolder", throwable.toString());
        }
    }
}
