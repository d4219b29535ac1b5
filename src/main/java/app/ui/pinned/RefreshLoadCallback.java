/*
 * TypedView holding a RefreshLoadLayout that scroll listeners reach by casting and reading
 * refreshLayout.
 */
package app.ui.pinned;

import ptr.core.TypedView;

public class RefreshLoadCallback implements TypedView {
    public final RefreshLoadLayout refreshLayout;

    public RefreshLoadCallback(RefreshLoadLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
