package e.k.f.B.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so INSTANCE is shared. Every invoke creates a separate DanmakuParserProvider, so each
 * lazy gets its own parser.
 */
public final class DanmakuParserProviderFactory extends Lambda implements Function0 {
    public static final DanmakuParserProviderFactory INSTANCE = new DanmakuParserProviderFactory();

    @Override
    public Object invoke() {
        return new DanmakuParserProvider();
    }

    public DanmakuParserProviderFactory() {
        super(0);
    }
}
