/*
 * Static helpers for comment replies, each forwarding to one reply DAO taken from the app database
 * at class initialization. Replies can be removed by feed, by id, by root or all at once.
 */
package app.data.repo;

import com.iqiyi.flag.data.local.db.DatabaseHelper;
import com.iqiyi.flag.data.local.db.dao.CommentReplyDao;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 评论回复
 *
 */
public final class ReplyRepo {
    public static final ReplyRepo INSTANCE  = null;

    public static final CommentReplyDao replyDao = DatabaseHelper.INSTANCE.getDatabase().getCommentReplyDao();

    @NotNull
    public static final List<CommentInfo> deleteAndGetReplies(@NotNull List<CommentInfo> list) {
        if (list == null)
            Intrinsics.checkNotNullParameter(null, "list");

        return replyDao.deleteAndGet(list);
    }

    /**
     * A null reply fails at once before the DAO is reached.
     */
    public static final void insertReply(@NotNull ReplyCommentInfo comment) {
        if (comment == null)
            Intrinsics.checkNotNullParameter(null, "comment");

        replyDao.insert(comment);
    }

    public static final void deleteAllReplies() {
        replyDao.deleteAll();
    }

    public static final void deleteRepliesByFeed(long feedId) {
        replyDao.deleteByFeed(feedId);
    }

    public static final void deleteReplyById(long commentId) {
        replyDao.deleteById(commentId);
    }

    /**
     * Removes by root id, unlike deleteReplyById, which removes a single reply.
     */
    public static final void deleteRepliesByRoot(long rootId) {
        replyDao.deleteByRoot(rootId);
    }

}
