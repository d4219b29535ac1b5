/*
 * Progress listener passed by SaveInfoCallback after a successful save; when the spinner reports
 * finished with total equal to 2, it calls the editing fragment's onSaveSuccess.
 */
package profile.edit;

import app.progress.SpinnerDrawable;

public class NextPageCallback implements SpinnerDrawable.ProgressListener {
    public final SaveInfoCallback owner;

    public NextPageCallback(SaveInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int drawableId, int total, boolean finished) {
        if (finished && total == 2) {
            owner.owner.onSaveSuccess();
        }
    }
}
