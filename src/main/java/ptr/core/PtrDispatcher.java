package ptr.core;

/**
 * A PtrUIHandler that does nothing by default; attach (or onUIInit) hands it the frame and the
 * indicator it reads. PtrUIHandlerHolder and ScrollAfterLoadHelper extend it.
 */
public class PtrDispatcher implements PtrUIHandler {
    public PtrFrameLayout frame;
    public PtrIndicator indicator;

    public void attach(PtrFrameLayout frame, PtrIndicator indicator) {
        this.frame = frame;
        this.indicator = indicator;
    }

    @Override
    public void onUIInit(PtrFrameLayout frame, PtrIndicator indicator) {
        attach(frame, indicator);
    }

    @Override
    public void onUIRefreshBegin() {
    }

    @Override
    public void onUIRefreshComplete(String msg, int code) {
    }

    @Override
    public void onUIPositionChange(boolean isUnderTouch, PtrFrameLayout.PtrStatus status) {
    }

    @Override
    public void onUINoMoreData() {
    }

    @Override
    public void onUIRefreshPrepare() {
    }

    @Override
    public void onUIReset() {
    }
}
