package app.comment;

import android.support.v7.widget.LinearLayoutManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards refresh events to the owner's onRefresh. A null refresh layout throws instead.
 */
public final class RefreshListener implements e.s.a.a.g.b_2 {
    public final CommentSheetDialog owner;
    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        if (refreshLayout == null) {
            Intrinsics.a("it");
            throw null;
        }
        CommentSheetDialog.onRefresh(owner);
    }
    public RefreshListener(CommentSheetDialog owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
    }
}
