/*
 * Fans out pull-to-refresh UI callbacks to a pull-down handler, a pull-up handler and an optional
 * list of extra handlers. The frame status picks the target for begin and complete. The
 * indicator's side of the start position picks the target for position, prepare and reset. Every
 * callback does nothing until the inherited indicator is set. The completed flag lets each refresh
 * cycle report completion once, until onUIReset clears it.
 */
package ptr.core;

import app.log.debug.DebugLog;

import java.util.List;

public class PtrUIHandlerHolder extends PtrDispatcher {
    /**
     * Receives callbacks for the pull-up side: while LOADING, while below the start position, or
     * during prepare and reset when the frame is in refresh.
     */
    public PtrUIHandler loadMoreHandler;
    /**
     * Receives callbacks while REFRESHING or while the indicator is above the start position.
     */
    public PtrUIHandler refreshHandler;
    /**
     * Set by the first onUIRefreshComplete and cleared by onUIReset; later completion calls in
     * between are dropped for every handler.
     */
    public boolean completed = false;
    /**
     * Extra handlers that get every forwarded call whatever the status or position, after the side
     * handler.
     */
    public List<PtrUIHandler> handlers;


    @Override public void onUIRefreshBegin() {
        // A null indicator means the holder is not set up yet, so nothing is forwarded, not even
        // to the extra handlers.
        if (indicator == null) return;
        DebugLog.debug("PtrAbstract_Holder", "onBeginRefresh");
        // At most one side handler runs; with any status other than REFRESHING or LOADING, only
        // the extra handlers are told.
        if (frame.getStatus() == PtrFrameLayout.PtrStatus.PTR_STATUS_REFRESHING &&
                refreshHandler != null) {
            refreshHandler.onUIRefreshBegin();
        } else if (frame.getStatus() == PtrFrameLayout.PtrStatus.PTR_STATUS_LOADING &&
                loadMoreHandler != null) {
            loadMoreHandler.onUIRefreshBegin();
        }
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onUIRefreshBegin();
            }
        }
    }

    @Override public void onUIRefreshComplete(String msg, int code) {
        if (indicator == null) return;
        // A second completion in the same cycle does nothing, so handlers never get two completion
        // messages.
        if (!completed) {
            DebugLog.debug("PtrAbstract_Holder", "onComplete");
            completed = true;
            if (frame.getStatus() == PtrFrameLayout.PtrStatus.PTR_STATUS_REFRESHING &&
                    refreshHandler != null) {
                refreshHandler.onUIRefreshComplete(msg, code);
            } else if (frame.getStatus() == PtrFrameLayout.PtrStatus.PTR_STATUS_LOADING &&
                    loadMoreHandler != null) {
                loadMoreHandler.onUIRefreshComplete(msg, code);
            }
            if (handlers != null) {
                for (PtrUIHandler handler : handlers) {
                    handler.onUIRefreshComplete(msg, code);
                }
            }
        }
    }

    @Override
    public void onUIPositionChange(boolean isUnderTouch,
            PtrFrameLayout.PtrStatus status) {
        if (indicator == null) return;
        // The above-start test is checked first. When the position is 0 it falls back to
        // lastPosition's sign, so the side that was last moved still gets the update that returns
        // it to zero.
        if (indicator.isAboveStartPosition() && refreshHandler != null) {
            refreshHandler.onUIPositionChange(isUnderTouch, status);
        } else if (indicator.isBelowStartPosition() && loadMoreHandler != null) {
            loadMoreHandler.onUIPositionChange(isUnderTouch, status);
        }
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onUIPositionChange(isUnderTouch, status);
            }
        }
    }

    @Override
    public void onUINoMoreData() {
        if (indicator == null) return;
        // Only the refresh handler can get this, and only when it is above the start position with
        // status NO_MORE_DATA. The load-more handler is never called here.
        if (indicator.isAboveStartPosition() && refreshHandler != null &&
                frame.getStatus() == PtrFrameLayout.PtrStatus.PTR_STATUS_NO_MORE_DATA)
            refreshHandler.onUINoMoreData();
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onUINoMoreData();
            }
        }
    }

    @Override public void onUIRefreshPrepare() {
        if (indicator == null) return;
        DebugLog.debug("PtrAbstract_Holder", "onPrepare");
        if (indicator.isAboveStartPosition() && refreshHandler != null) {
            refreshHandler.onUIRefreshPrepare();
        } else if ((indicator.isBelowStartPosition() || frame.inRefresh) && loadMoreHandler != null) {
            loadMoreHandler.onUIRefreshPrepare();
        }
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onUIRefreshPrepare();
            }
        }
    }

    @Override public void onUIReset() {
        if (indicator == null) return;
        DebugLog.debug("PtrAbstract_Holder", "onReset");
        // Cleared before forwarding, so the next cycle's completion goes through even if a handler
        // throws during reset.
        completed = false;
        if (indicator.isAboveStartPosition() && refreshHandler != null) {
            refreshHandler.onUIReset();
        } else if ((indicator.isBelowStartPosition() || frame.inRefresh) && loadMoreHandler != null) {
            loadMoreHandler.onUIReset();
        }
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onUIReset();
            }
        }
    }
}
