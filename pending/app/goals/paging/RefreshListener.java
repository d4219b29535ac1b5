package app.goals.paging;

import e.s.a.a.a.i_2;
import e.s.a.a.g.b_2;
import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements b_2 {
    public RefreshListener(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a(@NotNull i_2 it) {
        if (it == null) Intrinsics.a("it");
        fragment.loadMore();
    }
    
    public final PopularFragment fragment;
}
