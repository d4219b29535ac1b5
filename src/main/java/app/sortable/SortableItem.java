/*
 * Base item ordered ascending by its order field; priority takes no part in comparison.
 */
package app.sortable;

import android.support.annotation.NonNull;

public class SortableItem implements Comparable {

    public int order;
    public int priority;

    @Override
    public int compareTo(@NonNull Object o) {
        // Comparing with an object that is not a SortableItem throws ClassCastException.
        SortableItem another = (SortableItem) o;
        //from small to big
        return order - another.order;
    }
}
