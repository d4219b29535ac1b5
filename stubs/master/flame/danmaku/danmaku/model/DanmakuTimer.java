// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long time) {
        long delta = time - currMillisecond;
        currMillisecond = time;
        return delta;
    }
}
