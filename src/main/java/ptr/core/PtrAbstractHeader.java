/*
 * Base pull-to-refresh header layout whose UI callbacks do nothing by default, so subclasses
 * override only what they need. On refresh completion the message goes to onCompleteText.
 */
package ptr.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A base header view handling the {@link PtrUIHandler} callbacks
 *
 * @see PtrUIHandler
 * @see ptr.header.CircleHeader
 */
public abstract class PtrAbstractHeader extends RelativeLayout
        implements PtrUIHandler {
    /**
     * Position state shared with the frame; subclasses assign it, usually in onUIInit.
     */
    public PtrIndicator indicator;

    public PtrAbstractHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onUIRefreshBegin() {
    }

    @Override
    public void onUIRefreshComplete(String msg, int code) {
        onCompleteText(msg);
    }

    @Override
    public void onUIPositionChange(boolean isUnderTouch, PtrFrameLayout.PtrStatus status) {
    }

    public void onCompleteText(String message) {
    }

    @Override
    public void onUINoMoreData() {
    }

    @Override
    public void onUIRefreshPrepare() {
    }
}
