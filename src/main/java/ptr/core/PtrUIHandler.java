package ptr.core;

/**
 * This interface indicate an UI to handle ptr event.
 */
public interface PtrUIHandler {

    /**
     * The begin to refresh
     */
    void onUIRefreshBegin();

    /**
     * Refresh completed.
     *
     * @param msg Tip word
     * @param code result code
     */
    void onUIRefreshComplete(String msg, int code);

    /**
     * This is the initial state.
     */
    void onUIInit(PtrFrameLayout frame, PtrIndicator indicator);

    /**
     * Called when the position changes
     *
     * @param isUnderTouch When user touches the screen
     * @param status current status
     */
    void onUIPositionChange(boolean isUnderTouch, PtrFrameLayout.PtrStatus status);

    /**
     * Called when there is no more data. The holder passes it to the refresh handler only above
     * start in PTR_STATUS_NO_MORE_DATA, and always to the other handlers.
     */
    void onUINoMoreData();

    /**
     * Your UI will relying on {@link ptr.core.PtrIndicator#offsetToRefresh}
     */
    void onUIRefreshPrepare();


    /**
     * The header must be used again will be granted
     */
    void onUIReset();
}
