/*
 * Animates a GIF as a Drawable. Each draw while running advances the decoder one frame, paints it
 * scaled into destRect, and schedules InvalidateRunnable for when that frame's delay ends, which
 * triggers the next draw. applyState holds the state machine, and start, stop and setVisible map
 * onto its codes. GifState keeps the header, data and first frame, and makes new drawables that
 * each have their own decoder.
 */
package app.http.client.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;

import app.http.client.gif.decoder.GifDecoder;

public class GifDrawable extends Drawable implements Animatable {

    public static final String TAG = GifDrawable.class.toString();

    public final Paint paint;
    public final int frameCount;

    public GifState gifState;
    public GifDecoder decoder;

    /**
     * Cleared by pause or stop codes and by the autoPlay flag. While false, draw repaints
     * currentFrame without advancing.
     */
    public Boolean running = true;
    /**
     * Set only by applyState(4). After that, draw paints nothing, and reset does not clear it.
     */
    public Boolean finished = false;

    public final Rect destRect = new Rect();
    /**
     * Set by onBoundsChange. draw recomputes destRect only when this is true.
     */
    public boolean boundsChanged;

    public int requestedState = -1;

    public int loopLimit;
    /**
     * Starts at -1 and increments when the last frame is drawn. With loopLimit 1, draw pauses
     * after the third pass, because loopIndex 2 > 1.
     */
    public int loopIndex = -1;
    public int frameIndex = 0;

    public long nextFrameTime;
    public long frameStartTime;
    public long frameDelay;

    public Bitmap currentFrame = null;
    public Runnable invalidateTask = new InvalidateRunnable(this);

    public GifDrawable(GifState state) {
        if (state == null) {
            throw new NullPointerException("GifState must not be null");
        }
        this.gifState = state;
        decoder = new GifDecoder();
        paint = new Paint();

        // The decoder needs header and data before frameCount can be read from its header.
        decoder.setData(gifState.header, gifState.data);

        frameCount = decoder.header.blockIndex;

        loopLimit = -1;
        // Until the first running draw advances the decoder, the state's first frame is what gets
        // painted.
        currentFrame = state.firstFrame;
        frameIndex = 0;
    }

    public byte[] getData() {
        return decoder.data;
    }

    public void reset() {
        running = true;
        currentFrame = gifState.firstFrame;

        loopIndex = -1;
        loopLimit = -1;
        frameIndex = 0;

        // Set to -1 so that draw's increment-then-modulo lands on frame 0 next: (-1 + 1) % n = 0.
        decoder.currentFrameIndex = -1;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (finished) {
            return;
        }

        if (boundsChanged) {
            // Fits the first frame's size into the current bounds using the given gravity, and
            // writes the result into destRect.
            Gravity.apply(8, gifState.firstFrame.getWidth(), gifState.firstFrame.getHeight(), getBounds(),
                    destRect);
            boundsChanged = false;
        }

        if (running) {
            // Wraps around: with blockIndex 10, index 9 becomes 0.
            decoder.currentFrameIndex = (decoder.currentFrameIndex + 1) % decoder.header.blockIndex;
            currentFrame = decoder.getNextFrame();
            frameIndex = decoder.currentFrameIndex;

            frameStartTime = SystemClock.uptimeMillis();
            // The shown frame's own delay sets the time of the next frame. scheduleSelf expects an
            // uptimeMillis-based time, which matches this clock.
            frameDelay = decoder.getDelay(frameIndex);
            nextFrameTime = frameStartTime + frameDelay;

            canvas.drawBitmap(currentFrame, null, destRect, paint);

            // A pass counts as complete when the last frame index has just been drawn.
            if (frameIndex == frameCount - 1) {
                loopIndex++;
            }

            // loopLimit -1 means no limit. Otherwise it pauses instead of scheduling, and the
            // follow-up draw repaints the last frame.
            if (loopLimit != -1 && loopIndex > loopLimit) {
                applyState(1);
                int sdkInt = Build.VERSION.SDK_INT;
            } else {
                // When InvalidateRunnable fires at nextFrameTime, it invalidates, and that leads
                // to the next draw and the next frame.
                scheduleSelf(invalidateTask, nextFrameTime);
            }
        } else {
            // Paused: the held frame is redrawn without touching the decoder or the timing.
            canvas.drawBitmap(currentFrame, null, destRect, paint);
        }

    }

    /**
     * -1 and 0 run, 1 pauses, 2 restarts from the first frame, 3 changes nothing, 4 stops drawing for good.
     */
    public final void applyState(int state) {
        // Stored before acting, so it records the latest request, including 3 and unknown codes.
        requestedState = state;
        switch (requestedState) {
            case -1:
            case 0:
                running = true;
                invalidateSelf();
                break;

            case 1:
                // Still invalidates, so draw repaints the held frame once.
                running = false;
                invalidateSelf();
                break;

            case 2:
                this.reset();
                break;

            // Terminal: from here on, draw returns early and nothing invalidates.
            case 4:
                running = false;
                finished = true;
                break;

            case 3:
                break;


            default:
                break;
        }
    }

    public GifDrawable(Context context, int width, int height, GifHeader header, byte[] data, Bitmap firstFrame, boolean autoPlay) {
        this(new GifState(header, data, context, width, height, firstFrame));
        // Set after delegation. False shows the first frame still until start().
        this.running = autoPlay;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        boundsChanged = true;
    }

    @Override
    public ConstantState getConstantState() {
        return gifState;
    }

    @Override
    public int getIntrinsicHeight() {
        return gifState.firstFrame.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return gifState.firstFrame.getWidth();
    }

    @Override
    public int getOpacity() {
        return -2;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean onLevelChange(int level) {

        return super.onLevelChange(level);
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }


    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Becoming visible restarts from the first frame via reset. Hiding maps to 3, so hiding
        // alone does not stop the animation.
        applyState(visible ? 2 : 3);
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        applyState(0);

    }

    @Override
    public void stop() {
        applyState(1);
        // The next frame's draw is dropped; start() draws and schedules again.
        unscheduleSelf(invalidateTask);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * newDrawable creates a fresh GifDrawable over these same header, data and first-frame
     * references.
     */
    public static class GifState extends ConstantState {

        public GifHeader header;
        public byte[] data;
        public Bitmap firstFrame;

        public GifState(GifHeader header, byte[] data, Context context, int width, int height, Bitmap firstFrame) {
            // Intrinsic size, gravity and initial painting all read the first frame, so a null
            // frame is rejected here.
            if (firstFrame == null) {
                throw new NullPointerException("The first frame of the GIF must not be null");
            }
            this.header = header;
            this.data = data;
            this.firstFrame = firstFrame;
            // The result is discarded and the context is not kept, but a null context throws here.
            context.getApplicationContext();
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            return new GifDrawable(this);
        }

        @Override
        public Drawable newDrawable(Resources res) {

            return new GifDrawable(this);
        }
    }
}
