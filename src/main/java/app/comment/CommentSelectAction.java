/*
 * A Kotlin one-argument function held by a comment row. It forwards the selected comment to the
 * outer adapter's edit callback and returns Unit.
 */
package app.comment;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentSelectAction extends Lambda<Unit> implements Function1<CommentBase, Unit> {

    public final CommentAdapter.CommentViewHolder owner;

    public CommentSelectAction(CommentAdapter.CommentViewHolder commentViewHolder) {
        // An arity of 1 matches the Function1 interface this class implements.
        super(1);
        this.owner = commentViewHolder;
    }

    @Override
    public Unit invoke(CommentBase comment) {
        owner.outer.getShowEditAction().invoke(comment);
        return Unit.INSTANCE;
    }
}
