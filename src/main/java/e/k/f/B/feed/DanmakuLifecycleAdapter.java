/*
 * Cache-stuffer proxy that does nothing before drawing and clears the tag of each danmaku the
 * library releases.
 */
package e.k.f.B.feed;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import org.jetbrains.annotations.Nullable;

public final class DanmakuLifecycleAdapter extends BaseCacheStuffer.Proxy {

    @Override
    public void prepareDrawing(@Nullable BaseDanmaku danmaku, boolean fromSyncBlock) {
    }

    /**
     * Sets the danmaku's tag to null. A null danmaku is ignored.
     */
    @Override
    public void releaseResource(@Nullable BaseDanmaku danmaku) {
        if (danmaku != null) {
            danmaku.tag = null;
        }

    }
}
