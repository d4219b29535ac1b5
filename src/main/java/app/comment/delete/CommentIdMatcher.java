/*
 * Predicate over CommentInfo items that returns a Boolean telling whether an item's comment id
 * equals the id captured at construction.
 */
package app.comment.delete;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches a comment whose id equals the given commentId.
 */
public final class CommentIdMatcher extends Lambda implements Function1 {
    public final long commentId;

    @Override
    public Object invoke(Object item) {
        CommentInfo commentInfo = (CommentInfo) item;
        // A null item throws instead of returning false, and a comment with a null id never
        // matches; for example, null against 5 gives false.
        if (commentInfo == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        Long commentId = commentInfo.getCommentId();
        return commentId != null && commentId.longValue() == this.commentId;
    }

    public CommentIdMatcher(long commentId) {
        super(1);
        this.commentId = commentId;
    }
}
