package app.http.client.gif;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import app.http.client.gif.decoder.GifDecoder;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A GIF stopped and started again keeps one frame scheduled, so it plays at its own speed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifDrawableTest {
    // A 1x1 GIF of one frame, 100 ms long.
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    @Test
    public void stopAndStartKeepOneFrameScheduled() throws Exception {
        GifDrawable gif = new GifDecoder(RuntimeEnvironment.getApplication()).decode(new ByteArrayInputStream(GIF), 0, 0);
        List<Runnable> scheduled = new ArrayList<>();
        Drawable.Callback view = new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) { }
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduled.add(what); }
            @Override public void unscheduleDrawable(Drawable who, Runnable what) { scheduled.remove(what); }
        };
        gif.setCallback(view);
        gif.setBounds(0, 0, 1, 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        gif.draw(canvas);
        gif.stop();
        gif.draw(canvas);
        gif.start();
        gif.draw(canvas);
        assertEquals(1, scheduled.size());
    }
}
