/*
 * Progress listener passed by SaveNickCallback on success; on the last frame with total equal to
 * 2, it calls onSuccess(null) on the wrapped callback, if there is one.
 */
package profile.edit;

import app.progress.SpinnerDrawable;

public class VerifyStepCallback implements SpinnerDrawable.ProgressListener {
    public final SaveNickCallback owner;

    public VerifyStepCallback(SaveNickCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int drawableId, int total, boolean lastFrame) {
        if (lastFrame && total == 2 && owner.callback != null) {
            owner.callback.onSuccess(null);
        }
    }
}
