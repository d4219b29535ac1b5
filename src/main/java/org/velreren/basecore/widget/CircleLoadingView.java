package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.attr.CircleLoadingViewAttrs;

/**
 * Round loading indicator: an arc that turns while the view is shown (auto_animation). With
 * static_play the arc keeps one length; otherwise it grows and shrinks as it turns. In a
 * pull-to-refresh header it stands still and closes as the pull (visible height) nears the
 * header's threshold, until start() sets it turning and stop() stills it again.
 */
public class CircleLoadingView extends View {

    /**
     * Marks a listener that follows a loading view.
     */
    public interface LoadingListener {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean autoAnimation;
    private boolean staticPlay;
    private int size;
    private int paddingVertical;
    private long startTime;
    private int headerThresh;
    private int visibleHeight;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, CircleLoadingViewAttrs.CircleLoadingView, defStyleAttr, 0);
        autoAnimation = a.getBoolean(CircleLoadingViewAttrs.CircleLoadingView_auto_animation, false);
        staticPlay = a.getBoolean(CircleLoadingViewAttrs.CircleLoadingView_static_play, false);
        paint.setColor(a.getColor(CircleLoadingViewAttrs.CircleLoadingView_color_round, 0xFF0BBE06));
        paint.setStrokeWidth(a.getDimension(CircleLoadingViewAttrs.CircleLoadingView_stroke_width, 2 * density));
        size = a.getDimensionPixelSize(CircleLoadingViewAttrs.CircleLoadingView_size, Math.round(24 * density));
        paddingVertical = a.getDimensionPixelSize(CircleLoadingViewAttrs.CircleLoadingView_padding_vertical, 0);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
        invalidate();
    }

    public void setStaticPlay(boolean staticPlay) {
        this.staticPlay = staticPlay;
        invalidate();
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
        requestLayout();
    }

    public void setHeaderThresh(int headerThresh) {
        this.headerThresh = headerThresh;
    }

    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
        invalidate();
    }

    public void start() {
        startTime = 0;
        setAutoAnimation(true);
    }

    public void stop() {
        setAutoAnimation(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size + 2 * paddingVertical, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight() - 2 * paddingVertical) - 2 * inset;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        oval.set(left, top, left + side, top + side);
        if (startTime == 0) {
            startTime = getDrawingTime();
        }
        long elapsed = autoAnimation ? getDrawingTime() - startTime : 0;
        float start = (elapsed % 1000) * 360f / 1000;
        float sweep = staticPlay ? 270 : 30 + 240 * Math.abs((elapsed % 2000) - 1000) / 1000f;
        if (!autoAnimation && headerThresh > 0) {
            sweep = 360f * Math.min(1f, Math.max(0, visibleHeight) / (float) headerThresh);
        }
        canvas.drawArc(oval, start, sweep, false, paint);
        if (autoAnimation && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
