// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: only the members the app calls,
// written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What a header or footer shows: its view, told how far the content is pulled. */
public interface RefreshInternal {
    View getView();
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    int onFinish(RefreshLayout layout, boolean success);
}
