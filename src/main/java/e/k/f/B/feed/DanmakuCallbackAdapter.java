/*
 * Cache proxy for the danmaku library: on release it sets a non-null danmaku's tag to null,
 * dropping whatever object was attached, and drawing preparation does nothing.
 */
package e.k.f.B.feed;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

import org.jetbrains.annotations.Nullable;

public final class DanmakuCallbackAdapter extends BaseCacheStuffer.Proxy {
    @Override
    public void releaseResource(@Nullable BaseDanmaku danmaku) {
        if (danmaku != null) {
            danmaku.tag = null;
        }
    }

    @Override
    public void prepareDrawing(@Nullable BaseDanmaku danmaku, boolean fromWorkerThread) {
    }
}
