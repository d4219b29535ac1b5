// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Plays danmakus by their time: each crosses the view from right to left on the first free line. */
public class DanmakuView extends View {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus(Danmakus.ST_BY_TIME, false);
    private boolean prepared;
    private boolean paused = true;
    private long lastFrame;
    private boolean finishedReported;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus initial = parser != null ? parser.getDanmakus() : null;
        danmakus = new Danmakus(Danmakus.ST_BY_TIME, config.duplicateMergingEnabled);
        if (initial != null) for (BaseDanmaku d : initial.items()) danmakus.addItem(d);
        prepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void start() {
        resume();
    }

    public void resume() {
        if (!prepared) return;
        paused = false;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus.addItem(danmaku)) finishedReported = false;
        invalidate();
    }

    /** Clears the danmakus and starts the clock again from 0. */
    public void restart() {
        danmakus.clear();
        shown.clear();
        timer.update(0);
        finishedReported = false;
        resume();
    }

    public void release() {
        pause();
        prepared = false;
        if (config != null) for (BaseDanmaku d : danmakus.items()) config.cacheStuffer.releaseResource(d);
        danmakus.clear();
        shown.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || config == null) return;
        long now = SystemClock.uptimeMillis();
        if (!paused) timer.update(timer.currMillisecond + now - lastFrame);
        lastFrame = now;
        if (callback != null) callback.updateTimer(timer);
        long t = timer.currMillisecond;
        List<Float> lineEnds = new ArrayList<>();
        boolean pending = false;
        for (BaseDanmaku d : danmakus.items()) {
            if (d.getTime() > t) {
                pending = true;
                continue;
            }
            if (t > d.getTime() + d.duration) {
                if (shown.remove(d)) config.cacheStuffer.releaseResource(d);
                continue;
            }
            pending = true;
            paint.setTextSize(d.textSize * config.scaleTextSize);
            if (!d.isMeasured()) config.cacheStuffer.measure(d, paint, false);
            float x = getWidth() - (t - d.getTime()) / (float) d.duration * (getWidth() + d.paintWidth);
            int line = 0;
            while (line < lineEnds.size() && lineEnds.get(line) > x) line++;
            if (line >= config.maxLines(d)) continue;
            float top = line * (d.paintHeight + config.margin);
            if (line == lineEnds.size()) lineEnds.add(x + d.paintWidth);
            else lineEnds.set(line, x + d.paintWidth);
            config.cacheStuffer.drawDanmaku(d, canvas, x, top, paint);
            if (shown.add(d) && callback != null) callback.danmakuShown(d);
        }
        if (!pending && danmakus.size() > 0 && !finishedReported) {
            finishedReported = true;
            if (callback != null) callback.drawingFinished();
        }
        if (!paused) postInvalidateOnAnimation();
    }
}
