/*
 * Lays out a header, a content view and a footer, and moves the content and footer together by a
 * signed vertical position kept in the shared PtrIndicator: positive values reveal the header and
 * negative ones reveal the footer. Touch input reaches movePull either through
 * onInterceptTouchEvent and onTouchEvent or, when nestedScrollEnabled is set, through the
 * nested-scrolling callbacks. movePull clamps the position, advances the PtrStatus state machine
 * and notifies PtrUIHandlerHolder. On finger up, dispatchTouchEvent calls onRelease, which asks
 * AutoScroller to animate to the refresh offset, the load-more offset or back to zero, and each
 * animation frame again goes through movePull. Subclasses decide through canPullDown and canPullUp
 * whether the content sits at an edge where a pull may start.
 */
package ptr.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import app.log.debug.DebugLog;
import ptr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that hosts a content view together with a pull-to-refresh header
 * and a pull-up load-more footer.
 */
public abstract class PtrFrameLayout<V extends View> extends FrameLayout implements NestedScrollingParent, ViewMarker {

    /**
     * Marks activePointerId as unset; -1 is also what MotionEvent.findPointerIndex returns for an
     * unknown id, so the index range checks below reject it.
     */
    static final int INVALID_POINTER = -1;

    /**
     * 刷新头部视图
     */
    public View refreshHeader;

    /**
     * 内容视图
     */
    public V contentView;

    /**
     * 底部加载更多视图
     */
    public View loadView;

    /**
     * 分发UI回调
     */
    public PtrUIHandlerHolder holder;

    /**
     * 存储当前偏移相关信息
     */
    public PtrIndicator indicator;

    /**
     * 自动滑动的controller
     */
    public AutoScroller scroller;

    /**
     * Read by checkPendingRelease when an auto scroll finishes: if it is true and the indicator
     * has moved, onRelease runs once and the flag is cleared; detaching also clears it.
     */
    public boolean pendingAutoRefresh = false;

    /**
     * 正在下拉刷新中
     */
    public boolean inRefresh = false;

    /**
     * 是否可以刷新
     */
    public boolean refreshEnabled = true;

    /**
     * 是否可以自动加载更多
     */
    public boolean autoLoadEnabled = false;

    /**
     * 是否允许上拉加载更多
     */
    public boolean pullLoadEnabled = true;

    /**
     * 是否正在拖动
     */
    public boolean isDragging = false;

    // 就是content最后没有渲染的部分
    public int bottomOffset = 0;

    //当前状态
    public PtrStatus status = PtrStatus.PTR_STATUS_INIT;
    // disable FlyingLoadEnable as default
    /**
     * 惯性滑动
     */
    public boolean flyingLoadEnabled = false;

    // 底部跟随，disable flag as default
    public boolean footerFollowEnabled = false;

    // 松手后不回弹，disable flag as default
    public boolean noRebound = false;

    //Decide if use nested scroll technology to work with nested scroll child.
    public boolean nestedScrollEnabled = false;

    // 嵌套滚动时父布局消耗的偏移
    public int[] scrollConsumed = new int[2];
    /**
     * 手势滑动事件默认处理实现
     */
    public NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Records the axes of the nested scroll this layout accepted as a parent, which
     * getNestedScrollAxes reports; childHelper forwards the same scroll on to this layout's own
     * nested parent.
     */
    public NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * 手指多点触摸
     */
    public int activePointerId = INVALID_POINTER;
    /**
     * Obtained once in initView and fed every DOWN, MOVE and UP in dispatchTouchEvent; on UP it
     * yields flingVelocity in pixels per second capped at maximumFlingVelocity, and on CANCEL it
     * is cleared.
     */
    public VelocityTracker velocityTracker;
    //用来记录上次touch move的位置
    public float lastTouchY;
    /**
     * 停止刷新的task
     */
    public StopTask stopTask = new StopTask();
    //允许滑动的最小距离
    public int touchSlop = 0;
    //最大惯性滑动速度
    public int maximumFlingVelocity;
    //是否发送了取消事件
    public boolean sentCancelEvent = false;
    // 不在起始位置时直接拦截触摸事件
    public boolean checkRefreshingOnTouch = true;
    //松手的时候速度
    public int flingVelocity;
    /**
     * 刷新模式
     */
    public int refreshType = 1;

    /**
     * Laid out by onLayout at the padded top-left plus their own margins, independent of the pull
     * offset, and only while contentView is set.
     */
    public List<View> extraViews = new ArrayList<View>();

    // 优先接收触摸事件的视图
    public View passThroughView;

    /**
     * Delegates with no attributes and no default style, so initView and loadAttributes still run.
     */
    public PtrFrameLayout(Context context) {
        this(context, null, 0);
    }

    /**
     * Delegates with no default style attribute.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * indicator, holder and scroller are created before attributes are read; loadAttributes only
     * overwrites the three enable flags, using the same defaults as their field initialisers.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        loadAttributes(context, attrs, defStyle, 0);
    }

    /**
     * API 21 variant that also passes a default style resource to both the superclass and
     * loadAttributes.
     */
    @RequiresApi(api = 21)
    public PtrFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * holder receives this frame and the same indicator instance, so handlers notified through
     * holder read the position that movePull writes. Touch slop and maximum fling velocity come
     * from ViewConfiguration already scaled for screen density.
     */
    public void initView(Context context) {
        indicator = new PtrIndicator();

        holder = new PtrUIHandlerHolder();
        holder.frame = this;
        holder.indicator = indicator;

        scroller = new AutoScroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);

        velocityTracker = VelocityTracker.obtain();
        conf.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = conf.getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Reads load_enable, load_auto and refresh_enable from the PtrAbstractLayout styleable with
     * defaults true, false and true; the TypedArray is recycled right after reading and must not
     * be touched afterwards.
     */
    public final void loadAttributes(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PtrAbstractLayout, defStyle, defStyle2);
        if (ta != null) {
            pullLoadEnabled = ta.getBoolean(R.styleable.PtrAbstractLayout_load_enable, true);
            autoLoadEnabled = ta.getBoolean(R.styleable.PtrAbstractLayout_load_auto, false);
            refreshEnabled = ta.getBoolean(R.styleable.PtrAbstractLayout_refresh_enable, true);
            ta.recycle();
        }
    }

    /**
     * 平滑的过滤到相应位置
     *
     * @param to       到某个位置
     * @param duration 滑动时长
     */
    public void smoothScrollTo(int to, int duration) {
        // Animates to the absolute position to, not by a relative amount; a call made while
        // already at to does nothing.
        scroller.startScroll(to, duration);
    }

    /**
     * call refresh to start refresh
     */
    public void autoRefresh() {
        // Only starts from INIT; any other status, for example a refresh already running, makes
        // the call a no-op.
        if (status != PtrStatus.PTR_STATUS_INIT) {
            return;
        }

        status = PtrStatus.PTR_STATUS_PREPARE;
        inRefresh = true;
        // Zeroing the position first makes AutoScroller measure its distance from zero, and
        // underTouch false lets movePull treat the animation as a released pull.
        indicator.offsetY = 0;
        indicator.currentPosition = 0;
        indicator.lastPosition = 0;
        indicator.pressedPosition = 0;
        indicator.underTouch = false;

        //notify ui refresh prepare
        holder.onUIRefreshPrepare();

        // Animates to the negative load-more offset in 200 ms, the side where movePull moves the
        // footer. Example: offsetToLoadMore 120 gives target -120; each frame's movePull sees
        // PREPARE with the finger up and calls loadMore once the indicator reports the load-more
        // offset is passed.
        scroller.startScroll(-indicator.offsetToLoadMore, 200);
    }

    /**
     * Returns the layout height, raised to at least one pixel past each trigger offset so both can
     * always be crossed. Example: height 80, offsetToLoadMore 100, offsetToRefresh 150 gives 101
     * and then 151; before the first layout the height is 0 and the larger offset plus one wins.
     */
    public float getMaxPullOffset() {
        float h = getHeight();   //get height
        int maxOffsetToLoad = indicator.offsetToLoadMore + 1;
        if (h < maxOffsetToLoad) h = maxOffsetToLoad;
        int maxOffsetToRefresh = indicator.offsetToRefresh + 1;
        if (h < maxOffsetToRefresh) h = maxOffsetToRefresh;
        return h;
    }

    /**
     * if deltaY > 0, move the content down
     *
     * @param deltaY px
     */
    public void movePull(float deltaY) {
        // 位移为0时不处理
        boolean judge = Float.isNaN(deltaY) && Float.isNaN(0.0F) ? true : (!Float.isNaN(deltaY) && !Float.isNaN(0.0F) ? Math.abs(0.0F - deltaY) < 1.0E-5F : false);
        // A delta within 1e-5 of zero returns before the indicator or status is touched.
        if (judge) return;
        //也就是整个页面的y轴位移
        float toY = deltaY + indicator.currentPosition;
        // 越过起始位置时，停在起始位置
        if (indicator.isBelowStartPosition() && toY > 0 || indicator.isAboveStartPosition() && toY < 0) {
            // A move that crosses zero stops at zero. Example: at -30 a delta of +50 would give
            // +20, so the position becomes 0 and the next move is needed to reveal the header.
            toY = 0;
        }
        // 最大偏移位置
        float maxPullOffset = getMaxPullOffset();
        // 加载更多的最大偏移
        float totalOffset = indicator.offsetToLoadMore + 1;
        // 最终位移，不超限
        if (toY > 0 && toY > maxPullOffset) {
            // Both directions share the limit from getMaxPullOffset.
            toY = maxPullOffset;
        } else if (toY < 0 && -toY > maxPullOffset) {
            toY = -maxPullOffset;
        }
        // With flyingLoadEnabled the footer side stops one pixel past offsetToLoadMore: an offset
        // of 100 caps the position at -101.
        if (toY < 0 && flyingLoadEnabled && -toY >= totalOffset) {
            // 如果是向上滚动，且允许滚动加载时，如果滚动的距离大于FooterView的高度
            toY = -totalOffset;
        }
        //更新offsety用来绘制headerview和content view
        int lastPos = indicator.currentPosition;
        // lastPosition keeps the previous value for the status checks below, and offsetY holds the
        // integer change actually applied. The float target is truncated toward zero, so a
        // sub-pixel delta can give no change and end the call here.
        indicator.lastPosition = lastPos;
        indicator.currentPosition = (int) toY;
        int change = (int) (toY - lastPos);
        indicator.offsetY = change;
        if (change == 0) return;
        boolean isUnderTouch = indicator.underTouch;
        switch (status) {
            // Leaving zero from INIT enters PREPARE and notifies the handlers once.
            case PTR_STATUS_INIT: {
                if (indicator.lastPosition == 0 && indicator.hasMoved()) {
                    // 更新状态为准备刷新更新
                    status = PtrStatus.PTR_STATUS_PREPARE;
                    holder.onUIRefreshPrepare();
                }
            }
            break;
            // Triggers only when the finger is up, that is, during AutoScroller frames after a
            // release; a drag past an offset stays in PREPARE. A return to zero goes back to INIT
            // through reset.
            case PTR_STATUS_PREPARE: {
                //如果越过refresh的状态
                if (!indicator.underTouch) {
                    if (refreshEnabled && indicator.isAboveStartPosition() && indicator.isOverRefreshOffset()) {
                        refresh();
                    } else if (pullLoadEnabled && indicator.isBelowStartPosition() && indicator.isOverLoadMore()) {
                        loadMore();
                    }
                }
                if (indicator.isInStartPosition()) {
                    reset();
                }
            }
            break;
            // Dragging back to zero with the finger down sets INIT directly and resets the
            // handlers, but leaves inRefresh and isDragging untouched, unlike reset.
            case PTR_STATUS_REFRESHING:
            case PTR_STATUS_LOADING: {
                if (indicator.isInStartPosition() && indicator.underTouch) {
                    // 重置header view 和 FooterView 等
                    holder.onUIReset();
                    status = PtrStatus.PTR_STATUS_INIT;
                }
            }
            break;
            // reset only succeeds at zero, so the completion UI stays until the scroll-back
            // animation lands.
            case PTR_STATUS_COMPLETE: {
                if (indicator.isInStartPosition()) {
                    reset();
                }
            }
            break;
            // With footer follow on, NO_MORE_DATA survives a return to zero; otherwise it resets
            // to INIT.
            case PTR_STATUS_NO_MORE_DATA: {
               if (!footerFollowEnabled && indicator.isInStartPosition()) {
                   reset();
               }
            }
            break;
        }
        // The content is shifted by the delta instead of being laid out again; onLayout adds the
        // same total from currentPosition, so a later layout agrees with it.
        if (contentView != null) {
            // 将内容视图页面滚动到指定位置
            contentView.offsetTopAndBottom(change);
        }
        if (loadView != null) {
            // The footer moves only on the negative side, including the step that lands on zero
            // from below; on the header side it stays where it was.
            if (indicator.isBelowStartPosition() || (indicator.isInStartPosition() && indicator.lastPosition < 0)) {
                loadView.offsetTopAndBottom(change);
            } // 如果整体滚动偏移在起始位置以下负载为footerView
        }
        invalidate(); // 重绘
        // Handlers receive the touch state captured before the status switch, together with the
        // possibly updated status.
        holder.onUIPositionChange(isUnderTouch, status);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {

    }

    public void setEnableAutoLoad(boolean enable) {
        this.autoLoadEnabled = enable;
    }

    /**
     * Read at trigger time by movePull, autoScrollToTrigger and scrollBack, so a change applies to
     * the next pull.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    /**
     * 设置刷新模式
     *
     * @param refreshType 1 or 2
     */
    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }

    /**
     * When true, onInterceptTouchEvent falls back to FrameLayout and onTouchEvent consumes events
     * without moving anything, leaving movement to onNestedPreScroll; onStartNestedScroll also
     * requires it.
     */
    public void setEnableNestedScroll(boolean enable) {
        nestedScrollEnabled = enable;
    }

    public PtrStatus getStatus() {
        return status;
    }

    /**
     * Enabling also forces the status to NO_MORE_DATA, whatever it was; disabling leaves the
     * status as it is.
     */
    public void setEnableFooterFollow(boolean enable) {
        footerFollowEnabled = enable;
        if (enable) {
            status = PtrStatus.PTR_STATUS_NO_MORE_DATA;
        }
    }

    /**
     * Affects three places: movePull caps the footer side at offsetToLoadMore + 1, a touch away
     * from zero does not stop a running auto scroll, and refreshComplete scrolls back even while
     * the finger is down.
     */
    public void setFlyingLoadEnable(boolean enable) {
        flyingLoadEnabled = enable;
    }

    /**
     * When true, dispatchTouchEvent skips onRelease on finger up and only reports the position to
     * handlers, so the content stays where it was left.
     */
    public void setNoRebound(boolean noRebound) {
        this.noRebound = noRebound;
    }

    /**
     * When true, onInterceptTouchEvent claims every move made while the position is away from
     * zero.
     */
    public void setShouldCheckRefreshingWhenTouch(boolean check) {
        checkRefreshingOnTouch = check;
    }

    /**
     * A different earlier header is removed before the new one is added, and bringing the content
     * to front keeps the header drawn beneath it. A view implementing PtrUIHandler becomes
     * holder.refreshHandler and is initialised with this frame and the shared indicator.
     */
    public void setRefreshView(View refreshView) {
        if (this.refreshHeader != null && refreshView != null && this.refreshHeader != refreshView) {
            removeView(this.refreshHeader);
        }

        this.refreshHeader = refreshView;
        addView(this.refreshHeader);

        if (this.contentView != null) {
            this.contentView.bringToFront();
        }

        if (refreshView instanceof PtrUIHandler) {
            holder.refreshHandler = (PtrUIHandler) refreshView;
            // holder.frame and holder.indicator are set in initView, so onInit always receives
            // non-null values.
            holder.refreshHandler.onUIInit(holder.frame, holder.indicator);
        }
    }

    /**
     * Mirrors setRefreshView for the footer: it replaces a different earlier view, keeps the
     * content on top and registers a PtrUIHandler as holder.loadMoreHandler.
     */
    public void setLoadView(View loadView) {
        if (this.loadView != null && loadView != null && this.loadView != loadView) {
            removeView(this.loadView);
        }
        this.loadView = loadView;
        addView(loadView);

        if (this.contentView != null) {
            this.contentView.bringToFront();
        }

        if (loadView instanceof PtrUIHandler) {
            holder.loadMoreHandler = (PtrUIHandler) loadView;
            if (holder.loadMoreHandler != null) {
                holder.loadMoreHandler.onUIInit(holder.frame, holder.indicator);
            }
        }
    }

    /**
     * Replaces a different earlier content view; it is not brought to front here, so that happens
     * only when setRefreshView or setLoadView is called after it.
     */
    public void setContentView(V contentView) {
        if (this.contentView != null && contentView != null && this.contentView != contentView) {
            removeView(this.contentView);
        }

        this.contentView = contentView;
        addView(this.contentView);
    }

    /**
     * Inflated children get this class's LayoutParams; onMeasure and onLayout cast children's
     * params to MarginLayoutParams, which these extend.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Params of another class fail this check, so ViewGroup converts them through
     * generateLayoutParams(ViewGroup.LayoutParams) before adding the child.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null && p instanceof LayoutParams;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops any running animation and a queued stop task, tells handlers to reset, then
        // returns flags, status and indicator to INIT at position 0, so a reattached layout starts
        // from rest.
        super.onDetachedFromWindow();
        if (scroller != null) {
            scroller.cancelScroll(scroller);
        }
        if (stopTask != null) {
            removeCallbacks(stopTask);
        }
        pendingAutoRefresh = false;
        inRefresh = false;
        isDragging = false;
        lastTouchY = 0;
        sentCancelEvent = false;
        //reset to init
        holder.onUIReset();
        status = PtrStatus.PTR_STATUS_INIT;
        indicator.offsetY = 0;
        indicator.currentPosition = 0;
        indicator.lastPosition = 0;
        indicator.pressedPosition = 0;
        indicator.underTouch = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After FrameLayout measures every child, the header is measured again with margins, the
        // footer without them, and the content with its bottom margin left out of the height used,
        // so that margin does not shrink it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.refreshHeader != null) {
            measureChildWithMargins(this.refreshHeader, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (this.contentView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
            int widthUsed = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
            int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, widthUsed, lp.width);
            int lpHeight = lp.height;
            int heightSpec;
            int heightUsed = getPaddingTop() + getPaddingBottom() + lp.topMargin;
            heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, heightUsed, lpHeight);
            this.contentView.measure(widthSpec, heightSpec);
        }
        if (this.loadView != null) {
            measureChild(this.loadView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header stays at the padded top; the content is placed at that top plus
        // currentPosition, so a relayout during a pull keeps the offset movePull applied. Example:
        // padding and margins 0, position -120, measured height 800, bottomOffset 0 gives top -120
        // and bottom 680.
        int offset = indicator.currentPosition;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        if (refreshHeader != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshHeader.getLayoutParams();
            final int left = paddingLeft + lp.leftMargin;
            final int top = paddingTop + lp.topMargin;
            final int right = left + refreshHeader.getMeasuredWidth();
            final int bottom = top + refreshHeader.getMeasuredHeight();
            refreshHeader.layout(left, top, right, bottom);
        }

        if (contentView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;

            int top = paddingTop + lp.topMargin + offset;

            int right = left + contentView.getMeasuredWidth();
            // bottomOffset shortens the content from below without moving its top.
            int bottom = top + contentView.getMeasuredHeight() - bottomOffset;
            contentView.layout(left, top, right, bottom);
        }


        // The footer starts at the content's bottom edge plus the content's top margin; its own
        // margins are not read, and it is placed only when content exists.
        if (loadView != null && contentView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = contentView.getBottom() + lp.topMargin;

            int right = left + loadView.getMeasuredWidth();
            int bottom = top + loadView.getMeasuredHeight();
            loadView.layout(left, top, right, bottom);
        }

        if (contentView != null) {
            for (View view : extraViews) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                int viewLeft = paddingLeft + lp.leftMargin;
                int viewTop = paddingTop + lp.topMargin;
                view.layout(viewLeft, viewTop, viewLeft + view.getMeasuredWidth(), viewTop + view.getMeasuredHeight());
            }
        }

        // maxPosition is recomputed from the current height and offsets on every layout, and
        // unitHeight is a fifth of it: 1000 px gives 200.
        indicator.maxPosition = getMaxPullOffset();
        indicator.unitHeight = indicator.maxPosition / 5.0F;
    }

    /**
     * Do refresh complete job.
     * smooth scroll to start position, if refresh header view is current visible, it will soon gone
     */
    public void refreshComplete(boolean animate) {
        // first check the status
        if (status != PtrStatus.PTR_STATUS_LOADING && status != PtrStatus.PTR_STATUS_REFRESHING
                && status != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            // Only LOADING, REFRESHING or NO_MORE_DATA can complete; every other status returns
            // unchanged.
            return;
        }
        // NO_MORE_DATA is kept rather than replaced by COMPLETE.
        if (status != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            status = PtrStatus.PTR_STATUS_COMPLETE;
        }


        // Away from zero it scrolls back unless the finger is still down; with flyingLoadEnabled
        // it scrolls back even then.
        if (!indicator.isInStartPosition()) {
            // 如果不在原始位置,执行滚动页面，在滚动完成后复位
            if (flyingLoadEnabled || !indicator.underTouch)
                scrollBack(animate);
        }
        // reset acts only at zero; otherwise movePull resets in the COMPLETE case when the
        // scroll-back reaches zero, and in the NO_MORE_DATA case only when footer follow is off.
        reset();
    }

    /**
     * 滚动回起始位置
     */
    public void scrollBack(boolean resetNow) {
        // Always targets zero. Returning from the footer side with pull-load enabled and resetNow
        // true takes 1 ms, which is nearly a jump; every other case animates over 500 ms.
        // refreshComplete passes its animate flag here.
        this.scroller.startScroll(0, indicator.isBelowStartPosition() && pullLoadEnabled && resetNow ? 1 : 500);
    }

    /**
     * Does nothing away from zero, so it must be reached again once the position returns; movePull
     * calls it in PREPARE, COMPLETE and NO_MORE_DATA for that.
     */
    public void reset() {
        // 列表滑动到起始偏移，调用holder执行
        if (indicator.isInStartPosition()) {
            holder.onUIReset();
            status = PtrStatus.PTR_STATUS_INIT;
            inRefresh = false;
            isDragging = false;
        }
    }

    public final void stopImmediately(String from, boolean animate) {
        // reset immediately
        if (status.ordinal() >= PtrStatus.PTR_STATUS_REFRESHING.ordinal() || !indicator.isInStartPosition()) {
            DebugLog.debugCategorized("PtrAbstract", new Object[]{"stop immediately in ", status.name()});
            // holder.completed guards the completion callbacks so a second call does not repeat
            // them while it stays true; the side handler is picked by the current status, every
            // handler in holder.handlers is told as well with 0 as the second argument, and
            // refreshComplete runs either way.
            if (holder.indicator != null && !holder.completed) {
                DebugLog.debug("PtrAbstract_Holder", "onComplete");
                holder.completed = true;
                if (holder.frame.getStatus() == PtrStatus.PTR_STATUS_REFRESHING && holder.refreshHandler != null) {
                    holder.refreshHandler.onUIRefreshComplete(from, 0);
                } else if (holder.frame.getStatus() == PtrStatus.PTR_STATUS_LOADING && holder.loadMoreHandler != null) {
                    holder.loadMoreHandler.onUIRefreshComplete(from, 0);
                }
                List<PtrUIHandler> handlers = holder.handlers;
                if (handlers != null) {
                    for (PtrUIHandler handler : handlers) {
                        handler.onUIRefreshComplete(from, 0);
                    }
                }
            }
            refreshComplete(animate);
        }
    }

    /**
     * 松手后处理回弹
     */
    public void onRelease() {
        switch (status) {
            // Example: offsetToRefresh 150, released at 200: autoScrollToTrigger animates to 150,
            // and movePull frames with the finger up call refresh once the indicator reports the
            // offset passed. A pull short of both offsets scrolls back to zero.
            case PTR_STATUS_PREPARE: {
                if (!autoScrollToTrigger()) { // 如果不满足自动滚动，则重置
                    scrollBack(false);
                }
            }
            break;
            // During a refresh or load, a release still past the trigger offset settles on it;
            // otherwise the position is left where it is.
            case PTR_STATUS_REFRESHING:
            case PTR_STATUS_LOADING: {
                autoScrollToTrigger();
            }
            break;
            // With footer follow, only a release past the refresh offset on the header side with
            // refresh enabled goes on: no-more-data handlers are told, the status becomes PREPARE
            // and the animation to the refresh offset lets movePull start a refresh. Other
            // releases leave the position as is; without footer follow it scrolls back.
            case PTR_STATUS_NO_MORE_DATA: {
                if (footerFollowEnabled) {
                    if (indicator.underTouch || !refreshEnabled || !indicator.isAboveStartPosition()
                            || !indicator.isOverRefreshOffset()) {
                        return;
                    }
                    PtrIndicator holderIndicator = holder.indicator;
                    if (holderIndicator != null) {
                        if (holderIndicator.isAboveStartPosition() && holder.refreshHandler != null
                                && holder.frame.getStatus() == PtrStatus.PTR_STATUS_NO_MORE_DATA) {
                            holder.refreshHandler.onUINoMoreData();
                        }
                        List<PtrUIHandler> handlers = holder.handlers;
                        if (handlers != null) {
                            for (PtrUIHandler handler : handlers) {
                                handler.onUINoMoreData();
                            }
                        }
                    }
                    status = PtrStatus.PTR_STATUS_PREPARE;
                    autoScrollToTrigger();
                    break;
                }
                scrollBack(true);
            }
            break;
            // INIT and COMPLETE scroll straight back to zero.
            default: {
                scrollBack(true);
            }
        }
    }

    /**
     * 回弹到对应位置
     * @return 是否执行了滚动，还是没有触发
     */
    public final boolean autoScrollToTrigger() {
        // Ignored in COMPLETE and INIT. The header side is checked first; the footer side needs
        // the position at or below -offsetToLoadMore. True is returned when startScroll is called,
        // even if startScroll then skips because the position already equals the target.
        if (status != PtrStatus.PTR_STATUS_COMPLETE && status != PtrStatus.PTR_STATUS_INIT) {
            //刷新回弹
            if (indicator.currentPosition >= indicator.offsetToRefresh && indicator.isAboveStartPosition() && refreshEnabled) {
                scroller.startScroll(indicator.offsetToRefresh, 500);
                return true;
            } else if (indicator.currentPosition <= -indicator.offsetToLoadMore && indicator.isBelowStartPosition() && pullLoadEnabled) {
                //加载回弹
                scroller.startScroll(-indicator.offsetToLoadMore, 500);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int id = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each down or extra pointer becomes the active pointer and marks the indicator as
                // touched before any child sees the event.
                activePointerId = e.getPointerId(id);
                // 标记正在触摸
                indicator.underTouch = true;
                // A running auto scroll is stopped at once, and onScrollFinished lets a pending
                // release run; with flyingLoadEnabled the animation keeps going unless the
                // position is already zero.
                if (!flyingLoadEnabled || indicator.isInStartPosition()) {
                    // 停止正在进行的自动滚动
                    if (scroller.scrolling) {
                        if (!scroller.scroller.isFinished()) {
                            scroller.scroller.forceFinished(true);
                        }
                        scroller.onScrollFinished();
                    }
                }
                flingVelocity = 0;
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real UP gives a fling velocity; CANCEL drops the tracked moves so the
                // next gesture starts clean.
                if (action == MotionEvent.ACTION_UP) {
                    velocityTracker.addMovement(e);
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    flingVelocity = (int) velocityTracker.getYVelocity();
                } else {
                    //clear all the moves
                    velocityTracker.clear();
                }
                // This runs before children get the event, so the release is handled even when a
                // child consumes the UP; onRelease runs only if the position changed and noRebound
                // is off.
                sentCancelEvent = false;
                isDragging = false;
                indicator.underTouch = false;
                if (!noRebound && indicator.hasMoved()) {
                    onRelease();
                }

                // With noRebound the handlers still learn that the finger is up, at the current
                // position.
                if (noRebound) {
                    holder.onUIPositionChange(indicator.underTouch, status);
                }
                break;
        }
        // passThroughView sees every event first; if it handles anything other than a plain DOWN,
        // the event stops here. A DOWN always continues so this layout's normal touch target is
        // still set up.
        if (passThroughView != null && passThroughView.dispatchTouchEvent(e) && e.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and only while the view is enabled and
        // nestedScrollEnabled is set.
        return (isEnabled() && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0) && nestedScrollEnabled;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        // Claims the scroll as parent and starts a vertical nested scroll toward this layout's own
        // parent, so both levels track the same gesture.
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Dispatch up to the nested parent
        childHelper.startNestedScroll(nestedScrollAxes & View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the child's leftovers are passed upward; this layout does no pulling here, since
        // pulling happens in onNestedPreScroll.
        scrollConsumed[0] = 0;
        scrollConsumed[1] = 0;
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollConsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy is positive when the content would scroll toward its end. The move is taken over when
        // the content is at the edge for that direction, or when the position is already offset on
        // the side the move returns from. Example: resistance 2, dy -40 and canPullDown true gives
        // movePull(20), moving the content 20 px down, and all 40 px are marked consumed.
        boolean moveDown = dy > 0 && (canPullUp());
        boolean moveUp = dy < 0 && (canPullDown());
        boolean doMove = indicator.isInStartPosition() && (moveUp || moveDown);
        boolean isUnderTouch = dy < 0 && (canPullDown() || indicator.isBelowStartPosition());
        boolean isAboveTouch = dy > 0 && (canPullUp() || indicator.isAboveStartPosition());
        if (doMove || isUnderTouch || isAboveTouch) {
            isDragging = true;
            movePull(-(int) (dy / indicator.getResistance()));
            consumed[1] = dy;  // We have consumed the entire scroll
        } else {
            consumed[1] = 0; // We havn't consumed any of the scroll.
        }
        // Now let our nested parent consume the leftovers
        scrollConsumed[0] = 0;
        scrollConsumed[1] = 0;
        childHelper.dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], consumed, scrollConsumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are not handled here; the outer parent decides.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Away from zero the fling is reported as consumed so the child does not fling while the
        // content is offset; at zero the outer parent decides.
        if(indicator.isInStartPosition()){
            // Dispatch up to the nested parent first
            return childHelper.dispatchNestedPreFling(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Ends the parent record and the scroll started upward in onNestedScrollAccepted.
        parentHelper.onStopNestedScroll(target);
        // Dispatch up our nested parent
        childHelper.stopNestedScroll(0);
    }

    /**
     * Reports whether the content allows a pull toward the footer side, the negative positions; a
     * move starts only when this holds or the position is already on the header side.
     */
    public abstract boolean canPullUp();

    /**
     * Reports whether the content allows a pull toward the header side, the positive positions.
     */
    public abstract boolean canPullDown();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        int pointerIndex = ev.getActionIndex();

        // In nested mode FrameLayout's own interception applies and pulling comes only through
        // onNestedPreScroll.
        if (nestedScrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN: {
                // The y is recorded as the start of slop measurement only when at least one pull
                // direction is possible.
                activePointerId = ev.getPointerId(pointerIndex); // add activePointerId as the action down event
                if (canPullUp() || canPullDown()) {
                    lastTouchY = ev.getY(pointerIndex);
                    isDragging = false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Moves are read from the active pointer; an id no longer present gives -1 and the
                // event is ignored.
                pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < ev.getPointerCount() && pointerIndex >= 0) {
                    // A layout still offset, for example mid-refresh, claims every move while
                    // checkRefreshingOnTouch is set.
                    if (checkRefreshingOnTouch && !(indicator.isInStartPosition())) {// 不在起始位置时直接拦截
                        return true;
                    }
                    float y = ev.getY(pointerIndex);
                    float dy = y - this.lastTouchY;
                    // From zero, a move counts as a pull once it passes touchSlop in a direction
                    // the content allows: with slop 8, a move of 10 px down while canPullDown
                    // holds starts dragging.
                    boolean pullDown = dy > touchSlop && canPullDown();
                    boolean pullUp = dy < -touchSlop && canPullUp();
                    boolean isPullDowning = indicator.isInStartPosition() && (pullDown || pullUp);
                    // check can pulling
                    if (isPullDowning) {
                        this.lastTouchY = y;
                        isDragging = true;
                        // make the parent do not take over the touch event
                        ViewParent parent = this.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }
            break;
        }
        // Once true, later events go to onTouchEvent and the framework sends the children a
        // cancel.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without content nothing is handled. In nested mode every event is consumed so the layout
        // stays the touch target without moving.
        if (contentView == null) return false;
        if (nestedScrollEnabled) {
            return true;
        }
        int action = e.getActionMasked();
        int id = e.getActionIndex();

        switch (action) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the only pointer lifts, the stored press position is cleared so the next
                // gesture starts fresh.
                if (e.getPointerCount() == 1) {
                    indicator.pressedPosition = 0;
                }
                return false;

            case MotionEvent.ACTION_DOWN:
                // Claiming the DOWN keeps the gesture coming here when no child takes it.
                return true;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new pointer becomes active and its y replaces the reference, so switching
                // fingers causes no jump.
                activePointerId = e.getPointerId(id);
                int activePointerIndex = e.findPointerIndex(activePointerId);
                if (activePointerIndex >= e.getPointerCount() || activePointerIndex < 0) return false;
                indicator.pressedPosition = 0;
                int y = (int) e.getY(activePointerIndex);
                if (indicator.pressedPosition == 0) {
                    indicator.pressedPosition = y;
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                int activePointerIndex = e.findPointerIndex(activePointerId);
                if (activePointerIndex >= e.getPointerCount() || activePointerIndex < 0) {
                    return false;
                }
                int startY = (int) e.getY(activePointerIndex);
                // 0 means no reference yet, so the first move only records y and applies no
                // change.
                if (indicator.pressedPosition == 0) {
                    indicator.pressedPosition = startY;
                }
                int y = (int) e.getY(activePointerIndex);
                // Each move applies the y change since the previous event divided by resistance.
                // Example: previous 300, now 340, resistance 2 gives offsetY 20, a downward move.
                float offset = y - indicator.pressedPosition;
                indicator.pressedPosition = y;
                indicator.offsetY = (int) (offset / indicator.getResistance());
                offset = indicator.offsetY;

                boolean moveDown = offset > 0;
                boolean down = moveDown && (canPullDown() || indicator.isBelowStartPosition());
                // A zero offset is treated as an upward move.
                boolean moveUp = !moveDown ;
                boolean up = moveUp && (canPullUp() || indicator.isAboveStartPosition());

                // 满足拖动条件时移动内容
                if (down || up && status != PtrStatus.PTR_STATUS_COMPLETE) {

                    float move_x = e.getX();
                    float move_y = e.getY();
                    // The child gets one synthetic cancel per gesture before the first move, so it
                    // drops its pressed or scrolling state; dispatchTouchEvent clears the flag on
                    // UP or CANCEL.
                    if (!sentCancelEvent) {
                        final MotionEvent last = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, move_x, move_y, 0);
                        contentView.dispatchTouchEvent(last);

                        sentCancelEvent = true;
                    }
                    // offset is already divided by resistance, so movePull receives the final
                    // delta.
                    movePull(offset);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 执行加载更多
     */
    public void loadMore() {
        // 加载中时不能再次加载
        if (status.ordinal() >= PtrStatus.PTR_STATUS_LOADING.ordinal()) {
            DebugLog.debug("PtrAbstract", "load more failed because loading");
            return;
        }
        // The status is set before the shared onUIRefreshBegin call, so a handler reading the
        // frame's status sees LOADING.
        status = PtrStatus.PTR_STATUS_LOADING;
        //执行加载更多的回调处理holder
        holder.onUIRefreshBegin();
    }

    public void refresh() {
        // 不能在刷新的时候再次进行刷新
        if (status.ordinal() >= PtrStatus.PTR_STATUS_REFRESHING.ordinal()) {
            DebugLog.debug("PtrAbstract", "refresh failed because loading");
            return;
        }
        // Set before onUIRefreshBegin so a handler reading the frame's status sees REFRESHING.
        status = PtrStatus.PTR_STATUS_REFRESHING;
        //执行刷新更多的回调处理holder
        holder.onUIRefreshBegin();
    }

    /**
     * 自动滚动结束后处理待处理的释放
     */
    public void checkPendingRelease(){
        // 如果视图已经滚动
        if (indicator.hasMoved() && pendingAutoRefresh) {
            // 处理释放
            onRelease();
            // Cleared only after onRelease, so a pending release runs once; without movement the
            // flag stays set.
            pendingAutoRefresh = false;
        }
    }

    public interface OnRefreshListener {

    }

    public View getRefreshHeader() {
        return refreshHeader;
    }

    public View getLoadView() {
        return this.loadView;
    }

    public V getContentView() {
        return contentView;
    }

    /**
     * 刷新状态
     */
    public enum PtrStatus {
        /**
         * 初始状态，原始位置
         */
        PTR_STATUS_INIT,
        /**
         * 下拉松开状态，或者是上拉松开状态， 准备执行刷新的过程中
         */
        PTR_STATUS_PREPARE,
        /**
         * 处于刷新状态
         */
        PTR_STATUS_REFRESHING,
        /**
         * 加载状态，不能刷新
         */
        PTR_STATUS_LOADING,
        /**
         * 刷新或加载完成
         */
        PTR_STATUS_COMPLETE,
        /**
         * 没有更多状态
         */
        PTR_STATUS_NO_MORE_DATA

    }

    /**
     * Turns a Scroller's running total, from 0 to the distance, into deltas for movePull; run is
     * posted to this view's queue and reposted until the Scroller finishes. scrolling tells
     * dispatchTouchEvent an animation is active.
     */
    private class AutoScroller implements Runnable {
        /**
         * Total already applied, so each run passes only the new part; reset to 0 whenever an
         * animation starts or stops.
         */
        public int lastScrollY;
        public boolean scrolling = false;
        public Scroller scroller;

        public AutoScroller(Context context){
            scroller = new Scroller(context);
        }

        @Override
        public void run() {

            // over is decided before the position is read, so the final value is still applied on
            // the last run.
            boolean over = !scroller.computeScrollOffset() || scroller.isFinished();
            final int totalScrollY = scroller.getCurrY();
            // Example: totals of 0, 30 and 55 over three runs give deltas 0, 30 and 25, so the
            // content travels exactly the distance.
            int now = totalScrollY - lastScrollY;
            lastScrollY = totalScrollY;
            // movePull still clamps and updates the status, so an animation toward a trigger
            // offset can start a refresh or a load.
            movePull(now);

            if (!over) {
                post(this);
            } else {
                onScrollFinished();
            }
        }

        /**
         * 执行回弹到某个位置，如果已在该位置就不执行了
         * @param to 目标位置
         * @param duration 执行时间
         */
        public void startScroll(int to, int duration) {
            // Already at the target: nothing is queued and scrolling keeps its value.
            if (indicator.currentPosition == to) {
                return;
            }
            //目标距离
            int distance = to - indicator.currentPosition;
            // Drops any queued run and any unfinished animation so two animations never feed
            // movePull at the same time.
            removeCallbacks(this);
            lastScrollY = 0;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                scroller.forceFinished(true);
            }
            DebugLog.infoAll("PtrAbstract", "startScroll: to ", to, " distance: ", distance, " ", duration);
            scroller.startScroll(0, 0, 0, distance, duration);
            post(this);
            scrolling = true;
        }

        /**
         * 取消动画
         */
        public final void abortScroll(){
            // Stops further runs without finishing the Scroller and without calling
            // checkPendingRelease.
            scrolling = false;
            lastScrollY = 0;
            removeCallbacks(this);
        }

        /**
         * 取消执行动画
         */
        public void cancelScroll(AutoScroller that){
            // Stops the runs through abortScroll and also finishes the Scroller so
            // computeScrollOffset reports it done.
            that.abortScroll();

            if (!that.scroller.isFinished())
                that.scroller.forceFinished(true);
        }

        //滚动结束
        public final void onScrollFinished(){
            // State is cleared before checkPendingRelease, so an onRelease started from there can
            // begin a new animation.
            scrolling = false;
            lastScrollY = 0;
            removeCallbacks(this);
            checkPendingRelease();
        }
    }

    /**
     * Runnable form of stopImmediately, passing message as from and success as animate;
     * onDetachedFromWindow removes it from the queue.
     */
    private class StopTask implements Runnable {
        public String message;
        public boolean success;

        @Override
        public void run() {
            stopImmediately(message, success);
        }
    }

    /**
     * A distinct subclass so checkLayoutParams can require it; it adds nothing to
     * FrameLayout.LayoutParams, so margins and gravity behave as they do there.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}
