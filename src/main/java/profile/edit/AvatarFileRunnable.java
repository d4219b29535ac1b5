/*
 * Runnable that uploads the holder's avatar file: on run it reads the avatar path through the
 * static getAvatarPath accessor and hands it to uploadAvatarFile on the same holder.
 */
package profile.edit;

import android.graphics.BitmapFactory;

import account.pendant.PendantUtil;

public class AvatarFileRunnable implements Runnable {

    public final EditNameIconViewHolder avatarPage;

    public AvatarFileRunnable(EditNameIconViewHolder avatarPage) {
        this.avatarPage = avatarPage;
    }

    @Override
    public void run() {
        BitmapFactory.decodeFile(EditNameIconViewHolder.getAvatarPath(this.avatarPage));

        PendantUtil.isPendantHidden(EditNameIconViewHolder.getActivity(this.avatarPage));
        EditNameIconViewHolder page = this.avatarPage;
        // The path is read again here, at run time, so the upload uses whatever path the holder
        // has when the task runs.
        page.uploadAvatarFile(EditNameIconViewHolder.getAvatarPath(page));
    }

}
