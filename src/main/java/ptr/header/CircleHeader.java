/*
 * Pull-down header that centres a CircleLoadingView and drives it from the indicator's position.
 * onUIInit makes headerWidth the refresh threshold. Each position change starts the spinner on the
 * first move away from zero, reveals that many pixels of it, and translates it down once the pull
 * exceeds its height. onUIReset hides and stops it, so the next pull starts it again.
 */
package ptr.header;

import android.content.Context;

import app.ui.compat.DensityUtils;

import ptr.core.PtrAbstractHeader;
import ptr.core.PtrFrameLayout;
import ptr.core.PtrIndicator;

import org.velreren.basecore.widget.CircleLoadingView;

public class CircleHeader extends PtrAbstractHeader {
    /**
     * A pixel width, used only as the indicator's refresh threshold.
     */
    public final int headerWidth;

    public final int loadingSize;
    public final int paddingVertical;
    public final int headerHeight;

    public CircleLoadingView loadingView;

    public float translationOffset = 0;

    public CircleHeader(Context context) {
        super(context, null, 0);
        headerWidth = DensityUtils.dpToPx(context, 52.0F);
        loadingSize = DensityUtils.dpToPx(context, 22.0F);

        paddingVertical = DensityUtils.dpToPx(context, 15.0F);
        // Two vertical paddings around the spinner; for example pixel values 15 and 22 give
        // 15*2+22 = 52.
        headerHeight = paddingVertical * 2 + loadingSize;
        initView(context);
    }

    @Override public void onUIInit(PtrFrameLayout frame, PtrIndicator indicator) {
        this.indicator = indicator;
        // Sets the pull distance needed to refresh, which PtrIndicator.isOverRefreshOffset
        // compares against.
        this.indicator.offsetToRefresh = headerWidth;
    }

    @Override
    public void onUIPositionChange(boolean isUnderTouch, PtrFrameLayout.PtrStatus status) {
        int currentPos = this.indicator.currentPosition;
        boolean show = false;
        int last = this.indicator.lastPosition;

        // True only on the step that leaves position 0, for example last 0 and current 12, so
        // start() runs once per pull rather than on every move.
        if (last == 0 && this.indicator.hasMoved()) {
            show = true;
        }
        if (show) loadingView.start();
        loadingView.setVisibleHeight(currentPos);

        // Past the view's height, the spinner follows the finger by the overflow: current 80 and
        // height 52 give 28 plus getMoreTranslation.
        if (currentPos > loadingView.getHeight()) {
            loadingView.setTranslationY(currentPos - loadingView.getHeight() + getMoreTranslation());
        } else {
            loadingView.setTranslationY(translationOffset);
        }
        invalidate();

    }

    public void initView(Context context) {
        loadingView = new CircleLoadingView(context);
        loadingView.setPaddingVertical(paddingVertical);
        loadingView.setHeaderThresh(headerHeight);
        LayoutParams lp = new LayoutParams(loadingSize, headerHeight);
        lp.addRule(CENTER_HORIZONTAL);
        addView(loadingView, lp);
    }

    @Override
    public void onUIReset() {
        // Hides the spinner and stops it, so the next pull from zero starts it again.
        loadingView.setVisibleHeight(0);
        loadingView.stop();
    }

    public float getMoreTranslation() { return translationOffset; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadingView.setVisibleHeight(0);
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }


}
