package app.base.common.util.view.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Visible-position helpers for a RecyclerView of any of the support layout managers.
 */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** The first visible adapter position, or RecyclerView.NO_POSITION without a known layout manager. */
    public static int findFirstVisibleItemPosition2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) manager;
            return minOf(grid.findFirstVisibleItemPositions(new int[grid.getSpanCount()]));
        }
        return RecyclerView.NO_POSITION;
    }

    /** The last visible adapter position, or RecyclerView.NO_POSITION without a known layout manager. */
    public static int findLastVisibleItemPosition2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) manager;
            return maxOf(grid.findLastVisibleItemPositions(new int[grid.getSpanCount()]));
        }
        return RecyclerView.NO_POSITION;
    }

    public static int minOf(int[] values) {
        int min = values[0];
        for (int value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    public static int maxOf(int[] values) {
        int max = values[0];
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }
}
