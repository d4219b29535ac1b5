/*
 * Forwards paging events from the snapping feed list to the owning activity. A selected page is
 * reported through onSizeChanged, scroll progress through onPositionChanged with the pixel offset
 * and a PlayerPosition for the page, and every scroll state through onPageScrollStateChanged.
 */
package app.bulletin.detail;

import android.support.v7.widget.RecyclerView;

import app.flag.ui.SnapPageChangeListener;

import com.iqiyi.flag.data.model.PlayerPosition;

import org.jetbrains.annotations.NotNull;

public final class PageChangeListener extends SnapPageChangeListener {

   public final BaseXInteractionActivity owner;

   public PageChangeListener(BaseXInteractionActivity owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onPageSelected(int position) {
      this.owner.onSizeChanged(position, 0);
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      this.owner.onPositionChanged(positionOffsetPixels, new PlayerPosition(position, 0));
   }

   @Override
   public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
      int position = this.mCurrentPosition;
      // once scrolling settles, report the current page as fully scrolled in
      if (position != -1 && newState == 0) {
         this.onPageScrolled(position, 0.0F, 0);
      }

      // Forwarded after the zero-offset report, so the owner already has the final page position
      // when it receives the idle state (0).
      this.owner.onPageScrollStateChanged(newState);
   }
}
