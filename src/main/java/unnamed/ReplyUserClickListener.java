/*
 * Click handler for a reply row in ReplyCommentAdapter, holding the row's view holder and a
 * ReplyCommentInfo that may be null. Index 0 opens the edit action only when the reply author's
 * uid differs from the logged-in user's uid. Index 1 opens the author's user center. Both check
 * the reply, its user info and the uid for null before acting.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.pelvibex.LoginManager;
import app.comment.ReplyCommentAdapter;
import com.iqiyi.flag.data.local.db.entities.CommentUser;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;
import com.iqiyi.flag.data.model.UserModel;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyUserClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;
    public final Object $reply;

    @Override
    public final void onClick(View it) {
        ReplyCommentInfo reply;
        CommentUser commentUser;
        Long uid;
        switch (this.index) {
            case 0:
                reply = (ReplyCommentInfo) this.$reply;
                commentUser = reply != null ? reply.getUserInfo() : null;
                uid = commentUser != null ? commentUser.getUid() : null;
                UserModel currentUser = LoginManager.INSTANCE.getUserProfile();
                // areEqual on two nulls is true. A reply with no uid is skipped when no one is
                // logged in, but reaches the edit action when someone is. The profile uid is boxed
                // as a Long, so the comparison is by value. If the reply itself is null and the
                // two uids differ, the edit action receives null.
                if (!Intrinsics.areEqual(uid, currentUser != null ? Long.valueOf(currentUser.getUid()) : null)) {
                    ((ReplyCommentAdapter.ReplyViewHolder) this.receiver).outer.getShowEditAction().invoke((ReplyCommentInfo) this.$reply);
                    return;
                }
                return;
            case 1:
                reply = (ReplyCommentInfo) this.$reply;
                if (reply != null) {
                    commentUser = reply.getUserInfo();
                    if (commentUser != null) {
                        uid = commentUser.getUid();
                        if (uid != null) {
                            long longValue = uid.longValue();
                            LoginManager loginManager = LoginManager.INSTANCE;
                            View itemView = ((ReplyCommentAdapter.ReplyViewHolder) this.receiver).itemView;
                            Context context = itemView.getContext();
                            loginManager.openUserCenter(context, longValue);
                        }
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public ReplyUserClickListener(int i, Object obj, Object obj2) {
        this.index = i;
        this.receiver = obj;
        this.$reply = obj2;
    }
}
