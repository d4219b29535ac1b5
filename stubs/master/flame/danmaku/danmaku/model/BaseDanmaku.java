// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public CharSequence text;
    /** The text split at line breaks, or null for one line. */
    public String[] lines;
    public int padding;
    public byte priority;
    public float textSize;
    public int textColor;
    public float paintWidth;
    public float paintHeight;
    public Object tag;
    public int type = TYPE_SCROLL_RL;
    /** How long the danmaku takes to cross the view, in ms. */
    public long duration = 3800;
    private long time;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isMeasured() {
        return paintWidth > 0 && paintHeight > 0;
    }
}
