package app.sortable;

/**
 * Sortable item that subclasses can put back to an initial state through reset().
 */
public class ResettableSortableItem extends SortableItem {

    /**
     * Subclasses override this to restore their state; the base version changes nothing.
     */
    public void reset() {
        //do nothing, by default
    }
}
