package e.k.f.B.feed;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Parser that always yields an empty danmaku collection.
 */
public final class CommentDanmakuEmptyParser extends BaseDanmakuParser {
    @Override
    public IDanmakus parse() {
        // Each call returns a new collection, so callers never share one.
        return new Danmakus(0, false);
    }
}
