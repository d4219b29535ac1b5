package e.k.f.B.feed;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public final class DanmakuParserProvider extends BaseDanmakuParser {

    /**
     * Builds a new object with (0, false) on every call. Nothing is cached.
     */
    @Override
    public i.a.a.b.a.l_2 a() {
        return new i.a.a.b.a.a.f_2(0, false);
    }
}
