package e.k.f.B.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentDanmakuEmptyParserFactory extends Lambda implements Function0 {
    public static final CommentDanmakuEmptyParserFactory INSTANCE = new CommentDanmakuEmptyParserFactory();

    @Override
    public final Object invoke() {
        // Builds a new empty-collection parser on each call; parsers are never reused.
        return new CommentDanmakuEmptyParser();
    }

    public CommentDanmakuEmptyParserFactory() {
        super(0);
    }
}
