/*
 * On a successful Resource that carries an item index, tells the activity's comment sheet to
 * redraw that one item. Any other status, a null result, a null index or a missing sheet changes
 * nothing.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import app.comment.CommentSheetDialog;

public final class CountResultObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    public CountResultObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            Integer num = (Integer) resource.getData();
            if (num != null) {
                CommentSheetDialog feedInteraction = this.activity.getCommentSheet();
                if (feedInteraction != null) {
                    feedInteraction.notifyItemChanged(num.intValue());
                }
            }
        }
    }
}
