/*
 * Static helpers for stored comments, each forwarding to one comment DAO that is taken from the
 * app database when the class is first initialized.
 */
package app.data.repo;

import com.iqiyi.flag.data.local.db.DatabaseHelper;
import com.iqiyi.flag.data.local.db.dao.CommentDao;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CommentRepo {
    public static final CommentRepo INSTANCE = null;
    /**
     * Every method shares this DAO, so the database must be reachable before any of them is first
     * called.
     */
    public static final  CommentDao commentDao = DatabaseHelper.INSTANCE.getDatabase().getCommentDao();

    @NotNull
    public static final List<CommentInfo> deleteAndGetComments(@NotNull List<Long> commentIdList, long feedId) {
        if (commentIdList == null)
            Intrinsics.checkNotNullParameter(null, "commentIdList");

        return commentDao.deleteAndGet(commentIdList, feedId);
    }

    public static final void insertComment(@NotNull CommentInfo comment) {
        if (comment == null)
            Intrinsics.checkNotNullParameter(null, "comment");

        commentDao.insert(comment);
    }

    public static final void deleteAllComments() {
        commentDao.deleteAll();
    }

    public static final void deleteCommentsByFeed(long feedId) {
        commentDao.deleteByFeed(feedId);
    }

    public static final void deleteCommentById(long commentId) {
        commentDao.deleteById(commentId);
    }

}
