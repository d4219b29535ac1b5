package e.k.f.B.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Stateless Function0 for a lazy delegate, so one shared INSTANCE is enough. Each invoke calls
 * DanmakuContext.create().
 */
public final class DanmakuContextFactory extends Lambda implements Function0 {
    public static final DanmakuContextFactory INSTANCE = new DanmakuContextFactory();

    @Override
    public Object invoke() {
        return DanmakuContext.create();
    }

    public DanmakuContextFactory() {
        super(0);
    }
}
