/*
 * Draws a close cross as two diagonal lines, each with its own paint, over an optional filled oval
 * that can have an outline. The constructors read styled attributes once through initAttributes,
 * which also builds the paints. onLayout sets the oval bounds to the view size inset by
 * circlePadding, and onDraw paints the image, then the oval, then the lines. The setters update
 * fields and paints but do not call invalidate, so changes show on the next redraw.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iqiyi.flag.R;

@SuppressLint("AppCompatCustomView")
public class IconViewClose extends ImageView {

    public Paint line1Paint;
    public Paint line2Paint;
    public Paint circleStrokePaint;
    public Paint circlePaint;
    public RectF circleBounds;

    /**
     * Pixel sizes; both stroke widths are -1 when their attribute is absent.
     */
    public int iconStrokeWidth;
    public int circleStrokeWidth;
    public int circlePadding;
    public int iconPadding;

    public int lineColor1;
    public int lineColor2;
    public int circleColor;
    public int circleStrokeColor;
    public boolean  showCircleBg;

    public IconViewClose(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }


    /**
     * lineColor is the fallback for both lineColor1 and lineColor2, so setting only lineColor
     * colors both diagonals, and 0xFF333333 applies when none is set. Paints are created only
     * while still null, so a repeated call overwrites the fields but keeps the existing paints.
     * circleBounds is replaced with an empty rect that stays empty until the next layout.
     */
    public void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconViewClose, defStyle, defStyleRes);
        if (typedArray != null) {
            int defaultLineColor = typedArray.getColor(R.styleable.IconViewClose_lineColor, 0xFF333333);
            lineColor1 = typedArray.getColor(R.styleable.IconViewClose_lineColor1, defaultLineColor);
            lineColor2 = typedArray.getColor(R.styleable.IconViewClose_lineColor2, defaultLineColor);

            iconStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_iconStrokeWidth, -1);
            circleStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_circleStrokeWidth, -1);

            circlePadding = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_circlePadding, 0);
            iconPadding = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_iconPadding, 0);

            circleColor = typedArray.getColor(R.styleable.IconViewClose_circleColor, 0xFF333333);
            circleStrokeColor = typedArray.getColor(R.styleable.IconViewClose_circleStrokeColor, 0xFF333333);

            showCircleBg = typedArray.getBoolean(R.styleable.IconViewClose_circleBg, false);
            typedArray.recycle();
        }

        if (line1Paint == null) {
            line1Paint = new Paint();
            line1Paint.setAntiAlias(true);
            line1Paint.setDither(true);
            line1Paint.setStrokeWidth(iconStrokeWidth);
            line1Paint.setStrokeCap(Paint.Cap.ROUND);
            line1Paint.setColor(lineColor1);
        }


        if (line2Paint == null) {
            line2Paint = new Paint();
            line2Paint.setAntiAlias(true);
            line2Paint.setDither(true);
            line2Paint.setStrokeWidth(iconStrokeWidth);
            line2Paint.setStrokeCap(Paint.Cap.ROUND);
            line2Paint.setColor(lineColor2);
        }
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setDither(true);
            circlePaint.setColor(circleColor);
            circlePaint.setStrokeWidth(iconStrokeWidth);
            circlePaint.setStyle(Paint.Style.FILL);
        }

        if (circleStrokePaint == null) {
            circleStrokePaint = new Paint();
            circleStrokePaint.setAntiAlias(true);
            circleStrokePaint.setDither(true);
            circleStrokePaint.setColor(circleStrokeColor);
            circleStrokePaint.setStrokeWidth(circleStrokeWidth);
            circleStrokePaint.setStyle(Paint.Style.STROKE);
        }
        // Allocated here because onLayout writes into it and onDraw reads it.
        circleBounds = new RectF();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showCircleBg) {
            canvas.drawOval(circleBounds, circlePaint);
            // The outline is skipped while circleStrokeWidth is the -1 default or zero. A stroke
            // is centered on the oval edge, so half its width lies outside circleBounds.
            if (circleStrokeWidth > 0) {
                canvas.drawOval(circleBounds, circleStrokePaint);
            }
        }

        // The two diagonals form the close cross.
        canvas.drawLine(iconPadding, iconPadding, getWidth() - iconPadding, getHeight() - iconPadding, line1Paint);

        // Second diagonal, top-right to bottom-left. In a 48x48 view with iconPadding 12, the
        // lines run (12,12)-(36,36) and (36,12)-(12,36). Round caps reach half a stroke width past
        // each end.
        canvas.drawLine(getWidth() - iconPadding, iconPadding, iconPadding, getHeight() - iconPadding, line2Paint);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the current width and height, so a 48x48 view with circlePadding 4 gives bounds
        // (4,4,44,44), and a non-square view gives an ellipse.
        circleBounds.set(circlePadding, circlePadding, getWidth() - circlePadding, getHeight() - circlePadding);
    }

    /**
     * Only stores the value, which onDraw reads on the next draw.
     */
    public void setIconPadding(int padding) {
        iconPadding = padding;
    }

    /**
     * Gives both diagonals one color and replaces any separate lineColor1 and lineColor2 values.
     * The null checks cover calls made before initAttributes has built the paints.
     */
    public void setLineColor(int color) {
        lineColor1 = color;
        if (line1Paint != null) {
            line1Paint.setColor(lineColor1);
        }

        lineColor2 = color;
        if (line2Paint != null) {
            line2Paint.setColor(lineColor2);
        }
    }

    /**
     * circleStrokePaint is not changed here, so the oval outline keeps circleStrokeWidth.
     */
    public void setStrokeWidth(int width) {
        iconStrokeWidth = width;
        if (line1Paint != null) {
            line1Paint.setStrokeWidth(iconStrokeWidth);
        }

        if (line2Paint != null) {
            line2Paint.setStrokeWidth(iconStrokeWidth);
        }

        if (circlePaint != null) {
            circlePaint.setStrokeWidth(iconStrokeWidth);
        }
    }

}
