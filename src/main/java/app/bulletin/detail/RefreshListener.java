/*
 * Turns the refresh layout's load-more event into a feed fetch by calling the controller's
 * getFeeds with false.
 */
package app.bulletin.detail;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

   public final BaseXInteractionActivity owner;

   @Override
   public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
      this.owner.getViewController().getFeeds(false);
   }

   public RefreshListener(BaseXInteractionActivity owner) {
      this.owner = owner;
   }
}
