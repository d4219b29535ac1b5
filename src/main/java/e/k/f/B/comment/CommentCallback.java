/*
 * Contract through which comment data reaches a view: a list of comments or a single comment to
 * show, the current comment id, and start and end signals around a load.
 */
package e.k.f.B.comment;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callback for listening comment change.
 */
public interface CommentCallback {

    void showComments(@Nullable List<CommentInfo> commentAllInfoList);

    void showComment(@NotNull CommentBase commentBase);

    @Nullable
    Long getCommentId();

    void onLoadStart();
    void onLoadEnd();
}
