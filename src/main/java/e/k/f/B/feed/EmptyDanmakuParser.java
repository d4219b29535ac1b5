/*
 * Parser whose parse always returns an empty danmaku collection, so a view can be prepared with no
 * comments.
 */
package e.k.f.B.feed;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public final class EmptyDanmakuParser extends BaseDanmakuParser {

    @Override
    public IDanmakus parse() {
        return new Danmakus(0, false);
    }
}
