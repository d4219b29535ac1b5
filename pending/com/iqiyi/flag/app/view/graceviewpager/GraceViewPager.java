/*
 * A ViewPager subclass that sizes its pages through a PageHelper, which is built from a
 * height-to-width ratio and minimum horizontal and vertical margins read from XML attributes.
 * onMeasure passes the available size to pageHelper before the normal ViewPager measure. onLayout
 * repeats ViewPager's two-pass placement of decor and page children, then passes the width to a
 * LayoutHelper. When the adapter is a CommentAdapter in infinite mode, both current-item setters
 * shift the requested index forward by a hundred rounds of the real item count. The ratio and both
 * margins are saved and restored with the view's instance state.
 */
package com.iqiyi.flag.app.view.graceviewpager;

import a.b.i.j.o_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.eventbus.Styleables;
import app.core.flag.main.view.grace.CommentAdapter;
import app.core.flag.main.view.grace.LayoutHelper;
import app.core.flag.main.view.grace.PageHelper;
import app.core.flag.main.view.grace.SavedStateCreator;

/**
 * <p>
 * 一个比较灵活的 ViewPager，支持以下特性：
 * <p>
 * 1、按宽高比例设置每个 page 页的尺寸
 * 2、设置 page 页的最小水平、垂直间隔
 * 3、支持无限滚动
 * 4、该 ViewPager 的详细逻辑请参见 PageHelper 类
 * </p>
 */
public class GraceViewPager extends ViewPager {

    /**
     * Holds the ratio and the two minimum margins. The getters, setters and saved state read and
     * write its fields directly, and onMeasure calls its measure method on every pass.
     */
    public PageHelper pageHelper;

    /**
     * Applied as the very last step of onLayout, after every child has been placed, with the
     * pager's laid-out width.
     */
    public LayoutHelper layoutHelper;

    public GraceViewPager(@NonNull Context context) {
        this(context, null);
    }

    public GraceViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // index 0: height/width ratio, 1: horizontal min margin, 2: vertical min margin
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.GraceViewPager);
        // A missing attribute gives 0. A negative value is clamped up to 0, so the constructor
        // never passes a negative ratio to PageHelper.
        float heightWidthRatio = ta.getFloat(0, 0);
        if (heightWidthRatio < 0)
            heightWidthRatio = 0;
        int pageHorizontalMinMargin = ta.getDimensionPixelSize(1, 0);
        int pageVerticalMinMargin = ta.getDimensionPixelSize(2, 0);
        // The array is recycled only after all three values have been copied into locals; they are
        // then handed to PageHelper.
        ta.recycle();

        this.pageHelper = new PageHelper(this, heightWidthRatio, pageHorizontalMinMargin, pageVerticalMinMargin, null);
        this.layoutHelper = new LayoutHelper();
    }

    /**
     * Only forwards to setAdapter. The infinite-scroll index offset in the item setters applies
     * only when the adapter is a CommentAdapter.
     */
    public void setGraceAdapter(@NonNull CommentAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(@Nullable o_2 adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        // In infinite mode the caller's index is taken as a position within the real items. For
        // example, with getRealCount() of 5, item 2 becomes 2 + 5 * 100 = 502. This leaves room to
        // scroll backwards as well as forwards from the start.
        if(getAdapter() instanceof CommentAdapter) {
            CommentAdapter adapter = (CommentAdapter) getAdapter();
            if (adapter.isInfinite())
                item = item + adapter.getRealCount() * 100;
        }
        super.setCurrentItem(item);
    }

    @Override
    public void a(int item, boolean smoothScroll) {
        // Applies the same infinite-mode offset as setCurrentItem; a real count of 5 turns item 0
        // into 500.
        if(getAdapter() instanceof CommentAdapter) {
            CommentAdapter adapter = (CommentAdapter) getAdapter();
            if (adapter.isInfinite())
                item = item + adapter.getRealCount() * 100;
        }

        // z is cleared before the offset index is passed to the three-argument a together with the
        // caller's smoothScroll flag.
        z = false;
        a(item, smoothScroll, false);
    }

    /**
     * Returns early when the margin is unchanged, so repeated calls with the same value do no
     * work.
     */
    public void setGracePageMargin(int marginPixels) {
        if (marginPixels == getPageMargin())
            return;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // A content width of zero means the pager has not been measured yet, or its padding takes
        // up the whole width. In that case there is no scroll position to keep, and the margin is
        // simply set.
        if ((getMeasuredWidth() - paddingLeft - paddingRight) == 0) {
            setPageMargin(marginPixels);
        } else {
            // The horizontal scroll is read before setPageMargin runs and written back afterwards,
            // so the visible pages stay where they were after the margin change.
            int scrollX = getScrollX();
            setPageMargin(marginPixels);
            scrollTo(scrollX, getScrollY());
        }
    }

    public void setPageHeightWidthRatio(float heightWidthRatio) {
        pageHelper.setHeightWidthRatio(heightWidthRatio);
    }

    public void setPageHorizontalMinMargin(int pageHorizontalMinMargin) {
        // The layout request goes through pageHelper.view, and only when the value actually
        // changes. Restoring the same margin from saved state therefore triggers no layout.
        if (pageHelper.horizontalMinMargin != pageHorizontalMinMargin) {
            pageHelper.horizontalMinMargin = pageHorizontalMinMargin;
            pageHelper.view.requestLayout();
        }
    }

    public void setPageVerticalMinMargin(int pageVerticalMinMargin) {
        if (pageHelper.verticalMinMargin != pageVerticalMinMargin) {
            pageHelper.verticalMinMargin = pageVerticalMinMargin;
            pageHelper.view.requestLayout();
        }
    }

    @Deprecated
    @Override
    public void setPageMargin(int marginPixels) {
        // The old margin is read from q before q is overwritten. Then the current width (passed
        // twice) and the new and old margins go to a(...), followed by a layout request.
        int marginDp = marginPixels;
        int oldMargin = this.q;
        this.q = marginDp;
        int width = getWidth();
        a(width, width, marginPixels, oldMargin);
        requestLayout();
    }

    public float getPageHeightWidthRatio() {
        return pageHelper.heightWidthRatio;
    }

    public int getPageHorizontalMinMargin() {
        return pageHelper.horizontalMinMargin;
    }

    public int getPageVerticalMinMargin() {
        return pageHelper.verticalMinMargin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes reach pageHelper; the measure modes are dropped. pageHelper sees the
        // sizes before ViewPager measures its children.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        pageHelper.measure(widthSize, heightSize);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Left, top, right and bottom decor children use up space along the padding edges, which
        // moves the area left for pages. For example, paddingLeft 10 and a left-gravity decor 40
        // wide places the decor at x = 10 and moves paddingLeft to 50, so pages start at 50.
        // Centered decors use up no space.
        final int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        final int scrollX = getScrollX();

        int decorCount = 0;

        // First pass - decor views. We need to do this in two passes so that
        // we have the proper offsets for non-decor views later.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ViewPager.b_2 lp = (ViewPager.b_2) child.getLayoutParams();
                int childLeft;
                int childTop;
                if (lp.a) {
                    final int hgrav = lp.b & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.b & Gravity.VERTICAL_GRAVITY_MASK;
                    switch (hgrav) {
                        default:
                            childLeft = paddingLeft;
                            break;
                        case Gravity.LEFT:
                            childLeft = paddingLeft;
                            paddingLeft += child.getMeasuredWidth();
                            break;
                        case Gravity.CENTER_HORIZONTAL:
                            // The centered position is pushed right to at least the current left
                            // padding, so a wide decor cannot start before the padding.
                            childLeft = Math.max((width - child.getMeasuredWidth()) / 2,
                                    paddingLeft);
                            break;
                        case Gravity.RIGHT:
                            childLeft = width - paddingRight - child.getMeasuredWidth();
                            paddingRight += child.getMeasuredWidth();
                            break;
                    }
                    switch (vgrav) {
                        default:
                            childTop = paddingTop;
                            break;
                        case Gravity.TOP:
                            childTop = paddingTop;
                            paddingTop += child.getMeasuredHeight();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = Math.max((height - child.getMeasuredHeight()) / 2,
                                    paddingTop);
                            break;
                        case Gravity.BOTTOM:
                            childTop = height - paddingBottom - child.getMeasuredHeight();
                            paddingBottom += child.getMeasuredHeight();
                            break;
                    }
                    // Adding scrollX places decor children relative to the visible area, so they
                    // stay fixed on screen while pages scroll underneath.
                    childLeft += scrollX;
                    child.layout(childLeft, childTop,
                            childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                    decorCount++;
                }
            }
        }

        // Computed after the decor pass, so this content width already excludes the space taken by
        // left- and right-gravity decors.
        final int childWidthSize = width - paddingLeft - paddingRight;
        // Page views. Do this once we have the right padding offsets from above.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ViewPager.b_2 lp = (ViewPager.b_2) child.getLayoutParams();
                ViewPager.a_2 ii;
                if (!lp.a && (ii = b(child)) != null) {
                    // The page's left offset is content width times ii.e. For example, a width of
                    // 300 and ii.e of 2.0 gives loff 600, so the page starts at paddingLeft + 600.
                    int loff = (int) (childWidthSize * ii.e);
                    int childLeft = paddingLeft + loff;
                    int childTop = paddingTop;
                    // A child with lp.d set is measured again before layout: exactly content width
                    // times lp.c wide (300 * 0.5 gives 150), and the full content height. lp.d is
                    // then cleared so this remeasure is not repeated on later layouts.
                    if (lp.d) {
                        final int widthSpec = MeasureSpec.makeMeasureSpec(
                                (int) (childWidthSize * lp.c), MeasureSpec.EXACTLY);
                        lp.d = false;
                        final int heightSpec = MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY);
                        child.measure(widthSpec, heightSpec);
                    }
                    child.layout(childLeft, childTop,
                            childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                }
            }
        }
        // The top and bottom content edges (after decor padding) and the decor count found in the
        // first pass are stored in s, t and V.
        this.s = paddingTop;
        this.t = height - paddingBottom;
        this.V = decorCount;
        // The a(j, false, 0, false) call runs only on a layout where T is set. T is then cleared,
        // so the call happens once per time T is raised.
        if (this.T) {
            a(j, false, 0, false);
        }
        this.T = false;

        layoutHelper.apply(this, width);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the ratio and the two minimum margins are added on top of ViewPager's own state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.heightWidthRatio = this.pageHelper.heightWidthRatio;
        ss.horizontalMinMargin = this.pageHelper.horizontalMinMargin;
        ss.verticalMinMargin = this.pageHelper.verticalMinMargin;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not this class's SavedState goes straight to ViewPager unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.b);

        // The ratio goes through PageHelper directly. The margins go through the public setters,
        // which request a new layout only when a value differs.
        pageHelper.setHeightWidthRatio(ss.heightWidthRatio);
        setPageHorizontalMinMargin(ss.horizontalMinMargin);
        setPageVerticalMinMargin(ss.verticalMinMargin);
    }

    /**
     * Parcelable carrier for the pager's parent state (held in b) plus the ratio and both minimum
     * margins.
     */
    public static class SavedState extends a.b.i.j.c_2 {

        public float heightWidthRatio;

        public int horizontalMinMargin;

        public int verticalMinMargin;

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();


        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The parent state is written first, then a float and two ints. The Parcel constructor
            // reads the three values in this same order after super(source, loader), so both sides
            // must change together.
            out.writeParcelable(this.b, flags);
            out.writeFloat(this.heightWidthRatio);
            out.writeInt(this.horizontalMinMargin);
            out.writeInt(this.verticalMinMargin);
        }

        public SavedState(@NonNull Parcel source, @Nullable ClassLoader loader) {
            super(source, loader);

            this.heightWidthRatio = source.readFloat();
            this.horizontalMinMargin = source.readInt();
            this.verticalMinMargin = source.readInt();
        }

        public SavedState(@NonNull Parcelable superState) {
            super(superState);
        }
    }

}
