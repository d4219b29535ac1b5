/*
 * Vertical letter index drawn as a column of strings. Touching it moves a list to the first source
 * item whose index letter matches the touched entry. setmSourceDatas supplies three lists: the
 * source items, a leading block of custom items that lookup skips, and the index strings. Gap
 * height is the view height minus padding and twice the margin, split evenly across the entries;
 * it is recomputed there and on size changes. Touch maps the finger's y to an entry, highlights
 * it, shows it in the optional pressed TextView and scrolls the layout manager. Other actions
 * clear the highlight and hide the TextView. Touch handling casts the listener to IndexBarListener
 * and works through its indexBar field.
 */
package psdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import config.AreaCode;
import widget.listener.IndexBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引栏
 */
@Keep
public class IndexBar extends View {

    public Paint mPaint;

    /**
     * Scratch rect that onMeasure reuses for every string's text bounds instead of allocating one
     * per entry.
     */
    public Rect indexBounds = new Rect();

    public List<String> mIndexDatas;   //所展示的所有索引list集合

    public int mGapHeight;             //索引之间的间隔距离

    /**
     * Set to 150dp in init, or 80dp after setIsLite(true). It is applied above and below the index
     * column in drawing, touch mapping and gap height.
     */
    public int mIndexbarMargin;        //索引条距离上下的边距值

    public int mHeight;                // 该控件的高度

    public int mWidth;                 // 该控件的宽度

    /**
     * -1 means no entry is highlighted; otherwise onDraw paints the entry at this index in the
     * highlight color.
     */
    public int position = -1;          // 当前正在被触摸的索引位置

    public TextView mPressedShowTextView;  //按下显示的提示TextView

    public List<AreaCode> mSourceDatas;//源数据

    /**
     * Its size is the index in mSourceDatas where lookup and scrolling start. It must be non-null
     * once source data is present and a layout manager is set, because touch handling reads its
     * size.
     */
    public List<AreaCode> mCustomDatas;//自定义数据，位于源数据开头，不参与索引定位

    public LinearLayoutManager mLayoutManager;//RecyclerView的布局管理器

    public OnIndexPressedListener mOnIndexPressedListener;//用户触屏引发的监听回调

    /**
     * Marker type with no methods; onTouchEvent needs the installed listener to be an
     * IndexBarListener.
     */
    public interface OnIndexPressedListener{
    }

	public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

        // Both values are converted from dp to pixels with the current display density; for
        // example, 150dp becomes 450px at density 3.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        mIndexDatas = new ArrayList<>();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);                  //抗锯齿
        mPaint.setTextSize(textSize);               //字体大小
        mPaint.setColor(Color.parseColor("#999999"));     //字体颜色

        // Installed here so every bar starts with a listener of the type onTouchEvent casts to.
        setmOnIndexPressedListener(new IndexBarListener(this));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                // Example: paddingTop 0, margin 450px, gap 60px and y 600 give (600-0-450)/60 =
                // 2.5, truncated to entry 2. y 330 gives -2, which is clamped to 0.
                int position = (int) ((y - getPaddingTop() - mIndexbarMargin) / mGapHeight);

                if (position < 0) {
                    position = 0;   //触屏抵达最上
                } else if(position >= mIndexDatas.size()) {
                    // With an empty index this yields -1 or 0, and both fail the range check
                    // below, so no listener work runs.
                    position = mIndexDatas.size() - 1;  //触屏抵达最下
                }

                // Stored so onDraw highlights this entry; the local variable of the same name
                // shadows the field until this line.
                this.position = position;

                invalidate();   //重绘以更新当前索引的颜色

                if(null != mOnIndexPressedListener && position > -1 && position < mIndexDatas.size()){
                    //手指所在索引值有效：显示提示并滚动到对应条目
                    String word = mIndexDatas.get(position);
                    IndexBarListener listener = (IndexBarListener) mOnIndexPressedListener;
                    if (listener.indexBar.mPressedShowTextView != null) {
                        listener.indexBar.mPressedShowTextView.setVisibility(View.VISIBLE);
                        listener.indexBar.mPressedShowTextView.setText(word);
                    }
                    if (listener.indexBar.mLayoutManager != null) {
                        int pos = listener.indexBar.getPosByTag(word);
                        // getPosByTag returns -1 when no item matches, and -1 fails this check. So
                        // the list scrolls only to a match past the custom items, and
                        // scrollToPositionWithOffset with offset 0 puts that item at the top.
                        if (pos >= listener.indexBar.mCustomDatas.size()) {
                            listener.indexBar.mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        }
                    }
                }
                break;
            default :
                // Up, cancel and every other action clear the highlight and hide the pressed
                // TextView.
                this.position = -1;
                invalidate();
                if (null != mOnIndexPressedListener) {
                    IndexBarListener listener = (IndexBarListener) mOnIndexPressedListener;
                    if (listener.indexBar.mPressedShowTextView != null) {
                        listener.indexBar.mPressedShowTextView.setVisibility(View.GONE);
                    }
                }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * 计算每个索引的高度
     */
    private void computeGapHeight(){
        //高 - padding - margin / 数量
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - 2 * mIndexbarMargin) / mIndexDatas.size();

    }

    /**
     * 获取条目标签的位置信息
     */
    private int getPosByTag(String tag){
        if(null == mSourceDatas || mSourceDatas.isEmpty()){
            return -1;
        }

        if(TextUtils.isEmpty(tag)){
            return -1;
        }

        // Example: with 2 custom items and tag "B", the scan starts at index 2 and returns the
        // first item whose indexLetter begins with "B". Every indexLetter scanned must be
        // non-empty, because substring(0,1) needs at least one character.
        for(int pos = mCustomDatas.size(); pos < mSourceDatas.size(); pos++){
            //排除掉mCustomDatas后开始判断
            if(tag.equals(mSourceDatas.get(pos).indexLetter.substring(0,1)))
                return pos;
        }

        return -1;
    }

    /**
     * 设置索引数据集合
     *
     * @return IndexBar
     */
    public IndexBar setmSourceDatas(List<AreaCode> sourceDatas, List<AreaCode> customDatas, List<String> indexDatas) {
        // The lists are stored by reference, not copied. Gap height is recomputed only here and in
        // onSizeChanged.
        this.mSourceDatas = sourceDatas;
        this.mCustomDatas = customDatas;
        this.mIndexDatas = indexDatas;
        initSourceDatas();
        return this;
    }

    /**
     * 计算各个index所占的高度
     *
     */
    private void initSourceDatas() {
        // Gap height is left unchanged when either list is null or empty, which also avoids
        // dividing by a zero entry count.
        if(null == mSourceDatas || mSourceDatas.isEmpty()){
            return;
        }
        if (null == mIndexDatas || mIndexDatas.size() == 0) {
            return;
        }
        computeGapHeight();
    }


    public OnIndexPressedListener getmOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    /**
     * 设置触屏事件监听
     */
    public void setmOnIndexPressedListener(OnIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }

    /**
     * 设置被按下的提示view
     *
     * @return IndexBar
     */
    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /**
     * 设置布局管理器
     *
     * @return IndexBar
     */

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setIsLite(boolean isLite) {
        // Only shrinks the margin; passing false keeps the current value rather than restoring
        // 150dp. Call it before layout, since gap height is recomputed only in setmSourceDatas and
        // onSizeChanged.
        if (isLite) {
            //精简模式下使用较小的上下边距
            mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        }
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing starts at the same offset that onTouchEvent subtracts from y, so drawn rows and
        // touch rows line up.
        int paddingTop = getPaddingTop() + mIndexbarMargin;
        for (int i = 0; i < mIndexDatas.size(); i++) {

            String key = mIndexDatas.get(i);

            mPaint.setColor(Color.parseColor(position == i ? "#0bbe06" : "#999999"));//按下时文字为绿色，默认为灰色
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();//用于绘制文字的基线
            // Example: gap 60, top -11 and bottom 3 give (60-3+11)/2 = 34, which centers the glyph
            // box in its 60px slot.
            float baseLine = (mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2; //基线中间点的y轴计算公式

            //字x轴 = View宽 / 2 - 字宽 / 2
            //字y轴 = 每个字母索引高度 * 当前所在位置 + baseLine
            canvas.drawText(key, mWidth / 2.0F - mPaint.measureText(key) / 2, mGapHeight * i + paddingTop + baseLine, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);      //测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);      //测量宽度大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);    //测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);    //测量高度大小

        // The wrap-content size is the widest string's width by the tallest string's height times
        // the entry count, with no padding or margins. For example, 26 entries at most 9px tall
        // give 234px.
        int textWidth = 0;
        int textHeight = 0;
        //取出索引集合中最大文字高度和宽度
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), indexBounds);
            textWidth = Math.max(indexBounds.width(), textWidth);
            textHeight = Math.max(indexBounds.height(), textHeight);
        }

        int wrapContentHeight = mIndexDatas.size() * textHeight;
        int wrapContentWidth = textWidth;

        switch (widthMode) {
            case MeasureSpec.AT_MOST:   //不超过给定大小
                widthSize = Math.min(wrapContentWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:   //使用给定的具体大小
                break;
            default:   //按内容大小
                widthSize = wrapContentWidth;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:   //不超过给定大小
                heightSize = Math.min(wrapContentHeight, heightSize);
                break;
            case MeasureSpec.EXACTLY:   //使用给定的具体大小
                break;
            default:   //按内容大小
                heightSize = wrapContentHeight;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the final size and recomputes gap height from it, so data set before the first
        // layout gets its spacing here.
        mWidth = w;
        mHeight = h;
        if(null != mIndexDatas && !mIndexDatas.isEmpty()){
            computeGapHeight();
        }
    }
}
