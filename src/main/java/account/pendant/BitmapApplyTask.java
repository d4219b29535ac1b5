/*
 * Runs on the UI thread after PendantRenderTask finishes: hides the loading indicator and shows
 * the rendered bitmap, leaving the avatar view unchanged when there is none.
 */
package account.pendant;

public class BitmapApplyTask implements Runnable {
    public final PendantRenderTask task;

    public BitmapApplyTask(PendantRenderTask pendantRenderTask) {
        task = pendantRenderTask;
    }

    @Override
    public void run() {
        task.owner.activity.hideLoading();
        if (task.owner.pendantBitmap != null) {
            task.owner.avatarView.setImageBitmap(task.owner.pendantBitmap);
        }
    }
}
