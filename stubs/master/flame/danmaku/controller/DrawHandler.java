// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
