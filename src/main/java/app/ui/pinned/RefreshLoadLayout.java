/*
 * Base pull-to-refresh frame that builds a refresh header, a load footer and a subclass-supplied
 * content view, and decides when the content may be pulled down or up. Each constructor calls
 * initViews, which creates the three views through overridable factory methods, installs a
 * ScrollAfterLoadHelper as UI handler and gives the subclass a RefreshLoadCallback. Static
 * accessors expose frame state such as pullLoadEnabled, loadView and the indicator to the listener
 * and helper classes, and pendingPosition records where auto load last started.
 */
package app.ui.pinned;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.ui.refresh.footer.FooterView;
import ptr.core.HeaderMarker;
import ptr.core.PtrDispatcher;
import ptr.core.PtrFrameLayout;
import ptr.core.PtrIndicator;
import ptr.core.PtrUIHandlerHolder;
import ptr.core.TypedView;
import ptr.header.CircleHeader;

public abstract class RefreshLoadLayout<V extends View> extends  PtrFrameLayout<V> {

	/**
	 * When true, pull-up is allowed even with pullLoadEnabled off; setEnableScrollAfterDisabled
	 * changes it.
	 */
	public boolean scrollAfterDisabled = true;

	public abstract int getFirstVisiblePosition();

	@Override
	public boolean canPullDown() {
		V contentView = this.contentView;

		if (contentView != null && this.refreshHeader != null && ! isRefreshing()) {
			PtrIndicator indicator = this.indicator;

			// Once the indicator has left its start position, the pull may always continue.
			if (! indicator.isInStartPosition()) {
				return true;
			}

			// Starting a new pull also needs refreshEnabled, isLoadingEnd and the header at or
			// above the content's top edge.
			boolean headerAbove = ((this.refreshHeader.getTop() <= this.contentView.getTop()) ? (true) : (false));

			return ((this.refreshEnabled) && (isLoadingEnd()) && (headerAbove));
		}
		return false;
	}

	public abstract boolean canLoadMore();

	@Override
	public boolean canPullUp() {
		V contentView = this.contentView;

		if ((contentView != null) && (this.loadView != null) && ! isRefreshing()) {
			// Either flag opens pull-up; once moved the pull continues, and at rest the subclass's
			// canLoadMore decides.
			if ((this.pullLoadEnabled) || (scrollAfterDisabled)) {
				PtrIndicator indicator = this.indicator;

				if (! indicator.isInStartPosition()) {
					return true;
				}

				return canLoadMore();
			}
		}
		return false;
	}

	public void setAnimColor(int animColor) {
		View refreshHeader = this.refreshHeader;

		if(refreshHeader instanceof CircleHeader) {
			((CircleHeader) refreshHeader).setAnimColor(animColor);
		}

		View footView = this.loadView;

		if(footView instanceof FooterView) {
			((FooterView) footView).setAnimColor(animColor);
		}
	}

	public abstract V createContentView(Context context);

	public FooterView createLoadView(Context context) {
		return new FooterView(context);
	}


	public RefreshLoadLayout(Context context) {
		super(context, null, 0);
		initViews(context);
	}

	public abstract boolean isRefreshing();

	public void initScrollHelper() {
		PtrUIHandlerHolder holder = this.holder;
		PtrDispatcher dispatcher = new ScrollAfterLoadHelper(this);
		// The handler list is created on first use; attach then binds the helper to the holder's
		// frame and indicator.
		if (holder.handlers == null) {
			holder.handlers = new ArrayList<>();
		}
		holder.handlers.add(dispatcher);
		dispatcher.attach(holder.frame, holder.indicator);
	}


	public void setEnableScrollAfterDisabled(boolean enabled) {
		scrollAfterDisabled = enabled;
	}


	public CircleHeader createRefreshView(Context context) {
		return new CircleHeader(context);
	}

	public abstract boolean isLoadingEnd();
	/**
	 * Called from every constructor, so the abstract createContentView and setStateListener run
	 * before the subclass's own field initializers and must not rely on them.
	 */
	public final void initViews(Context context) {
		setRefreshView(createRefreshView(context));
		setLoadView(createLoadView(context));
		setContentView(createContentView(context));

		initScrollHelper();
        setStateListener(new RefreshLoadCallback(this));
	}

    public abstract void setStateListener(TypedView<V> listener);

    @Override
    public void setPullLoadEnable(boolean pullLoadEnable) {
		this.pullLoadEnabled = pullLoadEnable;

		View loadView = this.loadView;

		// The flag is always stored, but the footer's enabled state follows it only when footer
		// and content both exist.
		if ((loadView != null) && (this.contentView != null)) {
			loadView.setEnabled(pullLoadEnable);
		}
	}

	public RefreshLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initViews(context);
	}


	public RefreshLoadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}



	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public RefreshLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}



	public void setHeaderAnimColor(int animColor) {
		View refreshHeader = this.refreshHeader;

		if(refreshHeader instanceof CircleHeader) {
			((CircleHeader) refreshHeader).setAnimColor(animColor);
		}
	}

	public abstract HeaderMarker getIAdapter();

	public abstract void setIAdapter(HeaderMarker adapter);

	public abstract void scrollContentBy(int offset);

	public abstract int getLastVisiblePosition();

	public void setPageInfo(String message) {
		V contentView = this.contentView;
		if(contentView instanceof PinnedSectionRecyclerView) {
			((PinnedSectionRecyclerView) contentView).setPageInfo(message);
		}
	}

    public abstract int getListPaddingTop();

	public abstract int getListPaddingRight();

	public abstract int getListPaddingLeft();

	public abstract int getListPaddingBottom();

	/**
	 * Last visible position at which LoadMoreScrollListener started an auto load; -1 until the
	 * first one.
	 */
	public int pendingPosition = -1;

	public static int setPendingPosition(RefreshLoadLayout layout, int position) {
		layout.pendingPosition = position;
		return position;
	}

	/**
	 * isPullLoadEnable, isLoadEnabled and isLoadingEnabled all read the same pullLoadEnabled flag.
	 */
	public static boolean isPullLoadEnable(RefreshLoadLayout layout) {
		return layout.pullLoadEnabled;
	}

	/**
	 * getLoadView2, getFooterView, getContentViewCopy and getBottomView all return loadView.
	 */
	public static View getLoadView2(RefreshLoadLayout layout) {
		return layout.loadView;
	}

	public static PtrFrameLayout.PtrStatus getStatus2(RefreshLoadLayout layout) {
		return layout.status;
	}

	public static boolean isLoadEnabled(RefreshLoadLayout layout) {
		return layout.pullLoadEnabled;
	}

	/**
	 * getScrollInfo, getScrollInfoCopy, getScrollInfoLast and getScrollInfoTail all return the
	 * same indicator object, not a copy.
	 */
	public static PtrIndicator getScrollInfo(RefreshLoadLayout layout) {
		return layout.indicator;
	}

	public static PtrIndicator getScrollInfoCopy(RefreshLoadLayout layout) {
		return layout.indicator;
	}

	/**
	 * Returns contentView, which ScrollAfterLoadHelper requires to be non-null before acting.
	 */
	public static View getRefreshView(RefreshLoadLayout layout) {
		return layout.contentView;
	}

	public static View getFooterView(RefreshLoadLayout layout) {
		return layout.loadView;
	}

	public static View getContentViewCopy(RefreshLoadLayout layout) {
		return layout.loadView;
	}

	/**
	 * Returns flyingLoadEnabled, which LoadMoreScrollListener requires before its idle snap.
	 */
	public static boolean isTopReached(RefreshLoadLayout layout) {
		return layout.flyingLoadEnabled;
	}

	/**
	 * The indicator's currentPosition, compared with invalidPosition before the idle snap.
	 */
	public static int getScrollOffset(RefreshLoadLayout layout) {
		return layout.indicator.currentPosition;
	}

	public static PtrIndicator getScrollInfoLast(RefreshLoadLayout layout) {
		return layout.indicator;
	}

	public static PtrIndicator getScrollInfoTail(RefreshLoadLayout layout) {
		return layout.indicator;
	}

	public static boolean isLoadingEnabled(RefreshLoadLayout layout) {
		return layout.pullLoadEnabled;
	}

	public static boolean isAutoLoadEnabled(RefreshLoadLayout layout) {
		return layout.autoLoadEnabled;
	}

	public static View getBottomView(RefreshLoadLayout layout) {
		return layout.loadView;
	}

	public static int getPendingPosition(RefreshLoadLayout layout) {
		return layout.pendingPosition;
	}
}
