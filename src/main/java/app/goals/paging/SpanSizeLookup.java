package app.goals.paging;

import android.support.v7.widget.RecyclerView;

/**
 * This lookup is stateless and shared through a single instance.
 */
public final class SpanSizeLookup implements RecyclerView.ChildDrawingOrderCallback {
    public static final SpanSizeLookup instance;
    
    public SpanSizeLookup() {
    }
    
    @Override
    public final int onGetChildDrawingOrder(int position, int spanCount) {
        // Each item takes the full span count, so a grid shows one item per row.
        return spanCount;
    }
    
    static {
        SpanSizeLookup var0 = new SpanSizeLookup();
        instance = var0;
    }
}
