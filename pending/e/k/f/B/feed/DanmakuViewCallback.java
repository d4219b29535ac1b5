package e.k.f.B.feed;

import android.view.View;

import app.eventbus.ViewIds;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.jetbrains.annotations.Nullable;

/**
 * Only b() does anything. It looks the view up on every call instead of caching it, and the other
 * three callbacks are empty.
 */
public final class DanmakuViewCallback implements i.a.a.a.o_2.a_2 {

    @Override
    public void a() {
    }

    @Override
    public void a(@Nullable i.a.a.b.a.d_2 danmaku) {
    }

    @Override
    public void a(@Nullable i.a.a.b.a.f_2 updateTime) {
    }

    @Override
    public void b() {
        ((DanmakuView) itemView.findViewById(ViewIds.dv_danmaku)).l();
    }

    public final View itemView;

    public DanmakuViewCallback(View itemView) {
        this.itemView = itemView;
    }
}
