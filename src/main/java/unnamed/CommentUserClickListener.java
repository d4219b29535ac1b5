/*
 * Click handler for a comment row in CommentAdapter, holding the row's view holder and the
 * CommentInfo it shows. Index 0 hands the comment to the edit action. Index 1 opens the
 * commenter's user center.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.pelvibex.LoginManager;
import app.comment.CommentAdapter;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.local.db.entities.CommentUser;

public final class CommentUserClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;
    public final Object $comment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                ((CommentAdapter.CommentViewHolder) this.receiver).outer.getShowEditAction().invoke((CommentInfo) this.$comment);
                return;
            case 1:
                CommentUser userInfo = ((CommentInfo) this.$comment).getUserInfo();
                // Index 1 does nothing when the comment has no user info or the user has no uid.
                if (userInfo != null) {
                    Long uid = userInfo.getUid();
                    if (uid != null) {
                        long longValue = uid.longValue();
                        LoginManager loginManager = LoginManager.INSTANCE;
                        View itemView = ((CommentAdapter.CommentViewHolder) this.receiver).itemView;
                        // The row's own itemView supplies the context used to open the user
                        // center.
                        Context context = itemView.getContext();
                        loginManager.openUserCenter(context, longValue);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public CommentUserClickListener(int i, Object obj, Object obj2) {
        this.index = i;
        this.receiver = obj;
        this.$comment = obj2;
    }
}
