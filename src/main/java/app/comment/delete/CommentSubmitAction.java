/*
 * Single-argument callback that takes a CommentBase and launches a coroutine that runs
 * CommentDeleteTask for it, built with this action and the comment. It returns Unit at once
 * without waiting for the task to finish.
 */
package app.comment.delete;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentSubmitAction extends Lambda implements Function1 {
    public final FeedInfoActivity activity;

    public CommentSubmitAction(FeedInfoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item) {
        CommentBase comment = (CommentBase) item;
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CommentDeleteTask(this, comment).execute(continuation));
        return Unit.INSTANCE;
    }

}
