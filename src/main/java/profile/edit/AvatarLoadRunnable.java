/*
 * Background task that shrinks the avatar image in place and then returns to the UI thread. It
 * decodes a sampled bitmap from the holder's avatar path, writes it back to the same path,
 * releases it, and posts RefreshAvatarRunnable, which navigates back.
 */
package profile.edit;

import android.graphics.Bitmap;

import app.passport.helper.PassportUtilsKt;

public class AvatarLoadRunnable implements Runnable {

    public final EditNameIconViewHolder avatarPage;

    public AvatarLoadRunnable(EditNameIconViewHolder avatarPage) {
        this.avatarPage = avatarPage;
    }

    @Override
    public void run() {
        // Without an activity there is no UI thread to post to at the end, so the task stops
        // before touching the file.
        if (EditNameIconViewHolder.getActivity(avatarPage) == null) {
            return;
        }
        EditNameIconViewHolder.getActivity(avatarPage);
        Bitmap bitmap = EditInfoUtils.decodeSampledBitmap(EditNameIconViewHolder.getAvatarPath(avatarPage));
        if (bitmap != null) {
            EditInfoUtils.saveBitmapToFile(EditNameIconViewHolder.getAvatarPath(avatarPage), bitmap);
            // The bitmap is recycled only after it has been written back.
            PassportUtilsKt.recycleBitmap(bitmap);
        }
        EditNameIconViewHolder.getActivity(avatarPage).runOnUiThread(new RefreshAvatarRunnable(this));
    }

}
