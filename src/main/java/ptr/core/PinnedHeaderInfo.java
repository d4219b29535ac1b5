/*
 * Mutable record of one pinned header's view, adapter position and item id.
 */
package ptr.core;

import android.view.View;

public class PinnedHeaderInfo {
    public View view;
    public int position;
    public long itemId;
}
