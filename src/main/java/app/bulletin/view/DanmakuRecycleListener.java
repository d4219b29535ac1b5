/*
 * A single shared RecyclerView recycle listener, created once at class load and reached through
 * instance. It restarts the danmaku view inside recycled holders of the two danmaku-bearing holder
 * types. Holders of any other type are left untouched.
 */
package app.bulletin.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.eventbus.ViewIds;
import e.k.f.B.feed.CommentDanmakuHolder;
import e.k.f.B.feed.DanmakuViewHolder;

import kotlin.jvm.internal.Intrinsics;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.jetbrains.annotations.NotNull;

public final class DanmakuRecycleListener implements RecyclerView.RecyclerListener {

    public static final DanmakuRecycleListener instance;

    @Override
    public final void onViewRecycled(@NotNull RecyclerView.ViewHolder it) {
        if (it == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        DanmakuView danmakuView;
        // Both holder types are handled the same way: look up dv_danmaku in the item view and
        // restart it. A layout without that view is skipped.
        if (it instanceof DanmakuViewHolder) {
            View view = ((DanmakuViewHolder) it).itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            danmakuView = (DanmakuView) view.findViewById(ViewIds.dv_danmaku);
            if (danmakuView != null) {
                danmakuView.restart();
            }
        } else if (it instanceof CommentDanmakuHolder) {
            View view1 = ((CommentDanmakuHolder) it).itemView;
            Intrinsics.checkExpressionValueIsNotNull(view1, "itemView");
            danmakuView = (DanmakuView) view1.findViewById(ViewIds.dv_danmaku);
            if (danmakuView != null) {
                danmakuView.restart();
            }
        }

    }

    static {
        instance = new DanmakuRecycleListener();
    }
}
