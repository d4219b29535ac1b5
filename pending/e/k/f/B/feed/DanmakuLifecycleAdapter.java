package e.k.f.B.feed;

import org.jetbrains.annotations.Nullable;

public final class DanmakuLifecycleAdapter extends i.a.a.b.a.a.b_2.a_2 {

    @Override
    public void a(@Nullable i.a.a.b.a.d_2 danmaku, boolean fromSyncBlock) {
    }

    /**
     * Sets the danmaku's e field to null. A null danmaku is ignored.
     */
    @Override
    public void a(@Nullable i.a.a.b.a.d_2 danmaku) {
        if (danmaku != null) {
            danmaku.e = null;
        }

    }
}
