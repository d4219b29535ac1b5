/*
 * Contract for asking whether a scroll limit or the top was reached.
 */
package ptr.core;

public interface ScrollChecker {

    @SuppressWarnings("unused") boolean isPositionReached(int totalCount);

    boolean isTopReached();
}
