/*
 * An image view that clips its drawing either to a circle or to a rectangle with rounded corners,
 * depending on shapeType. In circle mode the view is measured as a square, using the smaller
 * measured side. The width and height recorded in onLayout are what onDraw uses to build the clip
 * path before the image is drawn.
 */
package com.iqiyi.flag.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.iqiyi.flag.R;

/**
 * <p>
 * 圆形图片
 */
public class RoundImageView extends AppCompatImageView {

    // 形状： 矩形 或者 圆形
    private static final int TYPE_CIRCLE = 1;


    // 当前类型
    public int shapeType = 0;
    /**
     * The radius defaults to 10dp converted to pixels for the current display. The constructor
     * keeps this value when the XML attribute is absent.
     */
    public int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, this.getResources().getDisplayMetrics());
    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context) {
        super(context, null, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // index 1: shape, index 0: corner radius
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        // Any shapeType other than 1 (including 0 and the 2 set by setCornerRadius) takes the
        // rounded-rectangle branch in onMeasure and onDraw.
        this.shapeType = a.hasValue(1) ? a.getInt(1, 0) : 0;
        this.cornerRadius = a.hasValue(0) ? a.getDimensionPixelSize(0, cornerRadius) : cornerRadius;
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shapeType == TYPE_CIRCLE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // For example, a 200 by 120 measurement becomes 120 by 120, so the circle in onDraw
            // fits both sides.
            int size = Math.min(getMeasuredHeight(), getMeasuredWidth());
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path clipPath;

        if (shapeType == TYPE_CIRCLE) {
            clipPath = new Path();
            // The radius is half the width. This matches the height because onMeasure made the
            // view square in this mode.
            clipPath.addCircle(viewWidth / 2.0f, viewHeight / 2.0f, viewWidth / 2.0f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            // Clipping is skipped when either side is not larger than the radius, and the image is
            // then drawn unclipped. Each corner is a quadratic curve whose control point is the
            // view's corner.
            if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
                clipPath = new Path();
                clipPath.moveTo(cornerRadius, 0);
                clipPath.lineTo(viewWidth - cornerRadius, 0);
                clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
                clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
                clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
                clipPath.lineTo(cornerRadius, viewHeight);
                clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
                clipPath.lineTo(0, cornerRadius);
                clipPath.quadTo(0, 0, cornerRadius, 0);

                canvas.clipPath(clipPath);
            }
        }

        super.onDraw(canvas);
    }

    public void setCornerRadius(int radius) {
        // Switches to the rounded-rectangle path. It only invalidates and does not request a new
        // measure.
        shapeType = 2;
        this.cornerRadius = radius;
        invalidate();
    }
}
