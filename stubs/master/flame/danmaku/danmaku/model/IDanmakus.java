// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    void clear();

    /** A copy of the items, ordered by time. */
    List<BaseDanmaku> items();
}
