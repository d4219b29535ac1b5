/*
 * Draws a fixed-length numeric code input. The EditText's own background and cursor are turned
 * off, and onDraw paints one underline or rounded box per digit, the typed characters centered in
 * their slots, and a vertical cursor line at the next empty slot. The text length is the current
 * index and drives highlighting, while errorPending paints every slot in errorColor instead. A
 * Handler created on the first draw carries drawCallback and the delayed clearErrorCallback, and
 * the static methods at the end read or write fields of a given instance.
 */
package psdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.flag.R;

import listener.code.ClearErrorCallback;
import listener.code.CodeTextWatcher;
import listener.code.DrawCallback;

/**
 * 验证码输入框：每一位对应一个下划线或圆角框，输入的字符绘制在对应位置上
 */
public class PVCE extends EditText {

    /**
     * 表示验证码位数，默认6位
     */
    public int codeNum;

    /**
     * 输入框未选中时候的颜色
     */
    public int normalColor;

    /**
     * 输入框选中时候的颜色
     */
    public int highlightColor;

    /**
     * 光标颜色
     */
    public int cursorColor;

    /**
     * 错误颜色
     */
    public int errorColor;

    /**
     * 输入框之间的空格
     */
    public int spaceWidth;

    /**
     * 输入框宽度
     */
    public int underlineWidth;

    /**
     * 输入框线粗细
     */
    public int underlineStrokeWidth;

    /**
     * 光标线粗细
     */
    public int cursorStrokeWidth;

    /**
     * 光标线高度
     */
    public int cursorHeight;

    /**
     * 背景类型, 1为 底部横线, 2为 圆角矩形
     */
    public int bgType;

    /**
     * 圆角矩形的圆角弧度
     */
    public int rectRadius;

    /**
     * 画笔对象
     */
    public Paint normalPaint = null;
    /**
     * The highlight paint is shared by highlighted and error slots, so onDraw sets its color again
     * for every slot.
     */
    public Paint highlightPaint = null;
    public Paint cursorPaint = null;

    /**
     * 输入的文本的画笔对象
     */
    public TextPaint textPaint = null;
    public InputFinishListener inputFinishListener = null;

    /**
     * 是否显示光标
     */
    public boolean cursorShown;

    /**
     * 异步绘制
     */
    public Handler handler;


    /**
     * While true, every slot is drawn in errorColor whatever has been typed. setErrorPending sets
     * it, and setErrorPending2 can set it either way.
     */
    public boolean errorPending = false;

    public Runnable drawCallback = new DrawCallback(this);
    public Runnable clearErrorCallback = new ClearErrorCallback(this);

    public PVCE(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public PVCE(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public PVCE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PVCE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attribute defaults are raw pixel values, not dp: six digits, slots 100 px wide with 20 px
     * gaps, and bgType 1. codeNum has to be read before the LengthFilter is built, because the
     * filter caps the text at that many characters, which keeps the current index within 0 to
     * codeNum.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PVCE, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            codeNum = typedArray.getInt(R.styleable.PVCE_code_num, 6);
            normalColor = typedArray.getColor(R.styleable.PVCE_normal_color, 0xFF222222);
            highlightColor = typedArray.getColor(R.styleable.PVCE_highlight_color, 0xFF00CC36);
            cursorColor = typedArray.getColor(R.styleable.PVCE_cursor_color, 0xFF00CC36);
            errorColor = typedArray.getColor(R.styleable.PVCE_error_color, 0xFFFF0000);
            spaceWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_space_width, 20);
            underlineWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_underline_width, 100);
            underlineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_underline_stroke_width, 4);
            cursorStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_cursor_stroke_width, 4);
            cursorHeight = typedArray.getDimensionPixelSize(R.styleable.PVCE_cursor_height, 36);
            bgType = typedArray.getInt(R.styleable.PVCE_bg_type, 1);
            rectRadius = typedArray.getDimensionPixelSize(R.styleable.PVCE_rect_radius, 8);
            typedArray.recycle();
        }
        setTextIsSelectable(false);
        InputFilter[] filters = {new InputFilter.LengthFilter(codeNum)};
        setFilters(filters);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setLongClickable(false);

        setCursorVisible(false);        //隐藏光标
        addTextChangedListener(new CodeTextWatcher(this));  //添加文本变化监听

        //设置背景;
        setBackground(null);

        //初始化画笔对象
        normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(underlineStrokeWidth);

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStrokeWidth(underlineStrokeWidth);

        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(cursorStrokeWidth);

        //拿到输入框画笔，使用当前文字颜色绘制验证码
        textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
    }

    /**
     * Enlarges the measured size so that every slot fits, while keeping the original spec modes.
     * With the defaults the minimum width is 100*6 + 5*20 = 700 px, and the height is never below
     * cursorHeight. After a draw, underlineWidth holds the width onDraw computed.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int restrictionWidth = (underlineWidth * codeNum + (codeNum - 1) * spaceWidth);
        int realWidth = measuredWidth < restrictionWidth ? restrictionWidth : measuredWidth;
        int realHeight = measuredHeight < cursorHeight ? cursorHeight : measuredHeight;

        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(realWidth, modeWidth),
                MeasureSpec.makeMeasureSpec(realHeight, modeHeight));
    }

    /**
     * Recomputes underlineWidth from the real width on every frame, overwriting the attribute
     * value. For example, a 700 px wide view with six slots and 20 px gaps gives (700 - 5*20) / 6
     * = 100 px per slot.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int widthSize = getWidth();
        //每个输入框的宽度
        underlineWidth = (widthSize - (codeNum - 1) * spaceWidth) / codeNum;
        //当前光标所在下标值
        int currentIndex = getCurrentIndex();

        // Lines sit one stroke width above the bottom edge so the stroke is not cut off; in box
        // mode this is also the bottom of each box.
        int y = getHeight() - underlineStrokeWidth;

        //循环输入框的个数，依次绘制下划线
        for (int i = 0; i < codeNum; i++) {
            //开始绘制的x坐标
            int startX = i * (underlineWidth + spaceWidth);
            //结束绘制的x坐标
            int endX = startX + underlineWidth;

            Paint paint;
            // The error state wins over progress. Otherwise filled slots are highlighted, and in
            // box mode (bgType 2) so is the slot waiting for input. With three digits typed, slots
            // 0 to 2 are highlighted, plus slot 3 in box mode.
            if (errorPending) {
                highlightPaint.setColor(errorColor);
                paint = highlightPaint;
            } else if (i < currentIndex || (i == currentIndex && bgType == 2)) {
                highlightPaint.setColor(highlightColor);
                paint = highlightPaint;
            } else {
                paint = normalPaint;
            }

            drawUnderline(canvas, startX, endX, y, paint);
        }

        //绘制已输入的字符
        for (int i = 0; i < codeNum; i++) {
            int startX = i * (underlineWidth + spaceWidth);

            // Only indices below the text length hold characters, so charAt(i) stays in range.
            if (i < currentIndex) {
                //获取相应索引的文本
                String text = String.valueOf(getEditableText().charAt(i));

                Rect rect = new Rect(); //文本的外接矩形
                textPaint.getTextBounds(text, 0, 1, rect);

                //在输入框内水平居中
                int x = startX - rect.centerX() + underlineWidth / 2;
                // Puts the baseline half the glyph bounds' height below the canvas middle, which
                // roughly centers the glyph vertically.
                int textY = canvas.getHeight() / 2 + rect.height() / 2;
                canvas.drawText(text, x, textY, textPaint);
            }
        }

        //绘制光标
        if (cursorShown && currentIndex < codeNum) {
            // The cursor x is the slot's start plus half its width, the center of the next empty
            // slot. With height 100, stroke 4 and cursorHeight 36, y is 96, so the line runs from
            // 34 to 70.
            int x = underlineWidth * currentIndex + spaceWidth * currentIndex + underlineWidth / 2;
            int startY = (y - cursorHeight) / 2 + underlineStrokeWidth;
            int endY = startY + cursorHeight;

            //画一条直线
            canvas.drawLine(x, startY, x, endY, cursorPaint);
        }

        // The handler is created on the first draw, which also posts drawCallback. Later draws
        // skip this block because the handler stays non-null, even after onDetachedFromWindow has
        // cleared its queue.
        if (handler == null) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacksAndMessages(null);
            handler.post(drawCallback);
        }
    }

    /**
     * 绘制下划线
     */
    public final void drawUnderline(Canvas canvas, int startX, int endX, int y, Paint paint) {
        if (1 == bgType) {
            canvas.drawLine(startX, y, endX, y, paint);
        } else if (2 == bgType) {
            paint.setStyle(Paint.Style.STROKE);
            RectF rectF = new RectF(startX + underlineStrokeWidth / 2, underlineStrokeWidth / 2,
                    endX - underlineStrokeWidth / 2, y);
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, paint);
            } else {
                canvas.drawRect(rectF, paint);
            }
        }
    }

    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    /**
     * The index is the number of characters typed, from 0 up to codeNum under the length filter.
     * Once it reaches codeNum, no cursor is drawn.
     */
    private int getCurrentIndex() {
        int currentIndex = getEditableText().length();
        currentIndex = Math.max(0, currentIndex);
        return currentIndex;
    }

    /**
     * 输入完成的回调接口
     */
    public interface InputFinishListener {
        /**
         * 输入完成回调
         *
         * @param content 输入的验证码
         */
        void onInputFinished(String content);
    }

    /**
     * Removes every pending callback on this handler, including drawCallback and any scheduled
     * error clear.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the error colors for 650 ms.
     */
    public void showError() {
        setErrorPending(650);
    }

    /**
     * 设置错误状态，并在指定延迟后清除
     *
     * @param delayLock 清除错误状态前的延迟毫秒数
     */
    public void setErrorPending(int delayLock) {
        // The flag is set at once, but the clear is scheduled only when onDraw has already created
        // the handler. Nothing here calls invalidate, so the error colors appear on the next draw.
        this.errorPending = true;

        if (handler != null) {
            handler.postDelayed(clearErrorCallback, delayLock);
        }
    }

    /**
     * These static accessors read or write a given instance's fields, and each setter returns the
     * value it assigned.
     */
    public static boolean isCursorShown(PVCE target) {
        return target.cursorShown;
    }

    public static boolean setCursorShown(PVCE target, boolean cursorShown) {
        return target.cursorShown = cursorShown;
    }

    public static Handler getHandler(PVCE target) {
        return target.handler;
    }

    public static boolean setErrorPending2(PVCE target, boolean errorPending) {
        return target.errorPending = errorPending;
    }

    public static Runnable getClearErrorCallback(PVCE target) {
        return target.clearErrorCallback;
    }

    public static int getCodeNum(PVCE target) {
        return target.codeNum;
    }

    public static InputFinishListener getInputFinishListener(PVCE target) {
        return target.inputFinishListener;
    }
}
