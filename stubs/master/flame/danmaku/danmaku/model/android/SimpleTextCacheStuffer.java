// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members the app calls,
// written from its callers: comments that scroll right to left over a view, drawn by a cache stuffer.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Draws a danmaku as its background, then per line its stroke and its text. */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    /** The height of one line of the danmaku's text. */
    protected Float getCacheHeight(BaseDanmaku danmaku, Paint paint) {
        paint.setTextSize(danmaku.textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + fm.leading;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        float h = getCacheHeight(danmaku, paint);
        float w = 0;
        String[] lines = danmaku.lines != null ? danmaku.lines : new String[]{String.valueOf(danmaku.text)};
        for (String line : lines) w = Math.max(w, paint.measureText(line));
        danmaku.paintWidth = w + 2 * danmaku.padding;
        danmaku.paintHeight = h * lines.length + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (mProxy != null) mProxy.prepareDrawing(danmaku, false);
        drawBackground(danmaku, canvas, left, top);
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        float lineHeight = getCacheHeight(danmaku, paint);
        float baseline = top + danmaku.padding - paint.getFontMetrics().ascent;
        String[] lines = danmaku.lines != null ? danmaku.lines : new String[]{String.valueOf(danmaku.text)};
        for (String line : lines) {
            drawStroke(danmaku, line, canvas, left + danmaku.padding, baseline, paint);
            drawText(danmaku, line, canvas, left + danmaku.padding, baseline, paint);
            baseline += lineHeight;
        }
    }
}
