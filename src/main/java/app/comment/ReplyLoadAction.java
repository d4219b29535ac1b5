package app.comment;

import app.comment.delete.FeedDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deletes the reply (FeedDetailViewModel.loadMoreComments runs the reply delete) for its comment and feed at
 * the holder's adapter position.
 */
public final class ReplyLoadAction extends Lambda implements Function0 {
    public final ReplyDeleteClickListener outer;

    @Override
    public Object invoke() {
        FeedDetailViewModel viewModel = outer.holder.outer.getViewController();
        // Does nothing when there is no reply info or the reply has no comment id.
        if (outer.replyInfo != null) {
            Long commentId = outer.replyInfo.getCommentId();
            if (commentId != null)
                viewModel.loadMoreComments(commentId.longValue(), outer.replyInfo.getFeedId(), outer.holder.outer.getPosition());
        }
        return Unit.INSTANCE;
    }

    public ReplyLoadAction(ReplyDeleteClickListener listener) {
        super(0);
        outer = listener;
    }
}
