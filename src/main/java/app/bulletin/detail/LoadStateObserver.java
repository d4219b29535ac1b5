/*
 * Ends the comment sheet's loading with true on a SUCCESS result and false on ERROR. Any other
 * status, a null result or a missing sheet returns early without calling finishLoad.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import app.comment.CommentSheetDialog;

public final class LoadStateObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    public LoadStateObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        boolean z;
        CommentSheetDialog feedInteraction;
        Resource resource = (Resource) obj;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            z = true;
            feedInteraction = this.activity.getCommentSheet();
            if (feedInteraction == null) {
                return;
            }
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            z = false;
            feedInteraction = this.activity.getCommentSheet();
            if (feedInteraction == null) {
                return;
            }
        } else {
            return;
        }
        // Reached only after one of the two status branches has found a sheet, with z set to match
        // the status.
        feedInteraction.finishLoad(z);
    }
}
