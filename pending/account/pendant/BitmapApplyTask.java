package account.pendant;

/**
 * Applies the render result on the UI thread.
 */
public class BitmapApplyTask implements Runnable {
    public final PendantRenderTask task;

    public BitmapApplyTask(PendantRenderTask pendantRenderTask) {
        task = pendantRenderTask;
    }

    @Override
    public void run() {
        PendantFragment.getHostActivityO(task.owner).hideLoading();
        // On failure the avatar view keeps the image it already shows.
        if (PendantFragment.getPendantBitmap(task.owner) != null) {
            PendantFragment.getAvatarView(task.owner).setImageBitmap(PendantFragment.getPendantBitmap(task.owner));
        }
    }
}
