/*
 * Shared no-argument function that builds a fresh DanmakuContext on every invoke; the Lambda
 * constructor is given arity 0.
 */
package e.k.f.B.feed;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuConfigFactory extends Lambda implements Function0 {
    public static final DanmakuConfigFactory INSTANCE = new DanmakuConfigFactory();

    @Override
    public final Object invoke() {
        return DanmakuContext.create();
    }

    public DanmakuConfigFactory() {
        super(0);
    }
}
