package app.goals.paging;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the children drawn in their natural order. Stateless, so one shared instance serves.
 */
public final class ChildDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {
    public static final ChildDrawingOrder instance;
    
    public ChildDrawingOrder() {
    }
    
    @Override
    public final int onGetChildDrawingOrder(int childCount, int i) {
        // Returning i unchanged draws child i at step i, the default order.
        return i;
    }
    
    static {
        instance = new ChildDrawingOrder();
    }
}
