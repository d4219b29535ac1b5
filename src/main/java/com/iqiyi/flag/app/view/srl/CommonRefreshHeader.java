package com.iqiyi.flag.app.view.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a spinner that fades in and turns as the list is pulled.
 */
public class CommonRefreshHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar spinner;

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public FrameLayout getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        spinner.setAlpha(Math.min(1f, percent));
        spinner.setRotation(percent * 360);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        spinner.setAlpha(0f);
        return 0;
    }
}
