/*
 * A RelativeLayout that draws a shadow behind its children. During measure it shrinks an inner
 * rectangle by the shadow radius plus a gap on each side selected in shadowGravity, and pads the
 * children by the same amounts. A further shift by the x and y offsets is applied to the right and
 * bottom. onDraw then fills that rectangle, or the largest circle centered in it, with a
 * transparent paint that carries a shadow layer. The setters store a value and request both a new
 * layout and a redraw, so the bounds and padding are recomputed.
 */
package com.iqiyi.flag.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.iqiyi.flag.R;

public class ShadowLayout extends RelativeLayout {

    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Filled in by onMeasure and read by onDraw; it stays empty until the first measure.
     */
    public RectF shadowBounds = new RectF();

    public int shadowColor = 0;
    public float shadowRadius = 0;
    public float shadowDx = 0;
    public float shadowDy = 0;

    // bit flags: 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom
    public int shadowGravity = 0x1111;

    // 1: rectangle, 16: circle
    public int shadowShape = 1;

    /**
     * The field default is overwritten in the constructor by the attribute value, which is 5 when
     * unset.
     */
    public float effectGap = 15;

    public ShadowLayout(Context context) {
        this(context, null, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Drawing is kept in software so that the paint's shadow layer is rendered for the
        // rectangle and circle. setWillNotDraw(false) is needed because a ViewGroup otherwise
        // skips its own onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

        if (a != null) {
            shadowColor = a.getColor(1, getContext().getResources().getColor(android.R.color.black));
            shadowRadius = a.getDimensionPixelSize(4, 0);
            shadowDx = a.getDimensionPixelSize(2, 0);
            shadowDy = a.getDimensionPixelSize(3, 0);

            effectGap = a.getDimensionPixelSize(0, 5);

            shadowGravity = a.getInt(6, 0x1111);

            shadowShape = a.getInt(5, 1);

            a.recycle();
        }

        updateShadowPaint();
    }

    public final void updateShadowPaint() {
        // The paint is rebuilt from the current fields on every draw, so the setters only need to
        // change a field.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        // The shape's own fill is transparent, so it adds no color of its own; the visible result
        // comes from the shadow layer set next.
        shadowPaint.setColor(Color.TRANSPARENT);

        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateShadowPaint();

        // Any shape value other than 1 or 16 draws nothing.
        switch (shadowShape) {
            case 1:
                canvas.drawRect(shadowBounds, shadowPaint);
                break;
            case 16:
                float cx = shadowBounds.centerX();
                float cy = shadowBounds.centerY();

                float radius = Math.min(shadowBounds.width(), shadowBounds.height())/2;

                canvas.drawCircle(cx, cy, radius, shadowPaint);

                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The inset on each side is the shadow radius plus the gap. For example, a radius of 4 and
        // a gap of 5 give 9.
        float effectGap = (shadowRadius + this.effectGap);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The bounds start as the full measured size and are moved inward. With a 100 by 100 view,
        // all four sides selected and an inset of 9, they become 9, 9, 91, 91, with padding of 9
        // on each side.
        float fLeft = 0;
        float fTop = 0;
        float fRight = width;
        float fBottom = height;

        int padLeft = 0;
        int padTop = 0;
        int padRight = 0;
        int padBottom = 0;

        // 左方向
        if ((shadowGravity & 0x1) == 0x1) {
            fLeft += effectGap;
            padLeft = (int) effectGap;
        }

        // 上方向
        if ((shadowGravity & 0x10) == 0x10) {
            fTop += effectGap;
            padTop = (int) effectGap;
        }

        // 右方向
        if ((shadowGravity & 0x100) == 0x100) {
            fRight -= effectGap;
            padRight = (int) effectGap;
        }

        // 下方向
        if ((shadowGravity & 0x1000) == 0x1000) {
            fBottom -= effectGap;
            padBottom = (int) effectGap;
        }

        // 下偏移
        if (shadowDy != 0) {
            fBottom -= shadowDy;
            padBottom += (int) shadowDy;
        }

        // 右偏移
        if (shadowDx != 0) {
            fRight -= shadowDx;
            padRight += (int) shadowDx;
        }

        shadowBounds.left = fLeft;
        shadowBounds.top = fTop;
        shadowBounds.right = fRight;
        shadowBounds.bottom = fBottom;

        // Padding is set after the first measure has given the full size. The second
        // super.onMeasure then measures the children inside the new padding.
        setPadding(padLeft, padTop, padRight, padBottom);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Color changes only the paint, but this setter requests a layout as well as a redraw, the
     * same as the geometry setters.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;

        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;

        requestLayout();
        postInvalidate();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;

        requestLayout();
        postInvalidate();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;

        requestLayout();
        postInvalidate();
    }

    public void setEffectGap(float effectGap) {
        this.effectGap = effectGap;

        requestLayout();
        postInvalidate();
    }
}
