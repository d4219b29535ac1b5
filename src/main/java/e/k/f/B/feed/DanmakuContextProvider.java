package e.k.f.B.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuContextProvider extends Lambda implements Function0 {
    public static final DanmakuContextProvider INSTANCE = new DanmakuContextProvider();

    @Override
    public final Object invoke() {
        // Builds a new empty-collection parser on each call; parsers are never reused.
        return new DanmakuContextFactory();
    }

    public DanmakuContextProvider() {
        super(0);
    }
}
