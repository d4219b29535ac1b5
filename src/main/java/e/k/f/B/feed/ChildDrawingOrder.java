package e.k.f.B.feed;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the children drawn in their natural order.
 */
public final class ChildDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {
    public static final ChildDrawingOrder INSTANCE = new ChildDrawingOrder();

    @Override
    public final int onGetChildDrawingOrder(int childCount, int i) {
        // Returning i unchanged draws child i at step i, the default order.
        return i;
    }
}
