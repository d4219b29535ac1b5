package app.bulletin.view;

import static org.junit.Assert.assertEquals;

import android.text.TextPaint;
import app.ui.compat.DensityUtils;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Comment danmaku over a feed (feed pager): a bubble is as wide as its widest line and 10dp shorter than its lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DanmakuBackgroundStufferTest {
    @Test
    public void aTwoLineCommentIsSizedByItsWidestLine() {
        DanmakuBackgroundStuffer stuffer = new DanmakuBackgroundStuffer(RuntimeEnvironment.getApplication());
        TextPaint paint = new TextPaint();
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.textSize = 24;
        danmaku.lines = new String[] {"ab", "abcdef"};
        stuffer.measure(danmaku, paint, false);

        paint.setTextSize(24);
        TextPaint.FontMetrics fm = paint.getFontMetrics();
        float line = fm.descent - fm.ascent + fm.leading;
        assertEquals(paint.measureText("abcdef"), danmaku.paintWidth, 0.01);
        assertEquals(2 * line - DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 10), danmaku.paintHeight, 0.01);
    }
}
