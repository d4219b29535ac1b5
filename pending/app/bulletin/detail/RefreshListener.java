package app.bulletin.detail;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements e.s.a.a.g.b_2 {

   public final BaseXInteractionActivity owner;

   @Override
   public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
      // Each refresh triggered from the layout refetches feeds with false.
      this.owner.getViewController().fetchFeeds(false);
   }

   public RefreshListener(BaseXInteractionActivity owner) {
      this.owner = owner;
   }
}
