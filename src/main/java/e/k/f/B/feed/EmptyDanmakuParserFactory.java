package e.k.f.B.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so INSTANCE is shared. Every invoke creates a separate EmptyDanmakuParser, so each
 * lazy gets its own parser.
 */
public final class EmptyDanmakuParserFactory extends Lambda implements Function0 {
    public static final EmptyDanmakuParserFactory INSTANCE = new EmptyDanmakuParserFactory();

    @Override
    public Object invoke() {
        return new EmptyDanmakuParser();
    }

    public EmptyDanmakuParserFactory() {
        super(0);
    }
}
