/*
 * UI-thread step posted by AvatarLoadRunnable after the avatar file is rewritten; it calls
 * navigateBack on the same holder.
 */
package profile.edit;

public class RefreshAvatarRunnable implements Runnable {

    public final AvatarLoadRunnable task;

    public RefreshAvatarRunnable(AvatarLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        EditNameIconViewHolder.navigateBack(task.avatarPage);
    }

}
