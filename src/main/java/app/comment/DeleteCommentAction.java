/*
 * A zero-argument function run when a comment delete is confirmed. It reads the listener's comment
 * id, feed id and row position and passes them to the view model obtained from the outer adapter.
 */
package app.comment;

import app.comment.delete.FeedDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentAction extends Lambda<Unit> implements Function0<Unit> {

    public final CommentDeleteClickListener listener;

    public DeleteCommentAction(CommentDeleteClickListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        CommentDeleteClickListener clickListener = listener;
        FeedDetailViewModel controller = clickListener.holder.outer.getViewController();
        Long commentId = clickListener.comment.getCommentId();
        // A comment with no id skips the call entirely, and the function still returns Unit.
        if (commentId != null) {
            controller.loadComments(
                    commentId.longValue(), listener.comment.getFeedId(), listener.position);
        }
        return Unit.INSTANCE;
    }
}
