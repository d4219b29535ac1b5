/*
 * Restores the saved vertical page. A position above 0 is scrolled to by a task posted to the feed
 * list, while onSizeChanged is reported for that position immediately, before the posted scroll
 * runs.
 */
package app.bulletin.detail;

import app.eventbus.ViewIds;

import com.iqiyi.flag.app.view.NestedRecyclerPager;

public final class PositionRestoreTask implements Runnable {

   public final BaseXInteractionActivity owner;

   @Override
   public final void run() {
      int vPosition = this.owner.getViewController().playerPosition.getVPosition();
      if (vPosition > 0) {
         ((NestedRecyclerPager) this.owner.findViewById(ViewIds.rv_feed_list)).post(new ScrollToPositionTask(this, vPosition));
      }

      this.owner.onSizeChanged(vPosition, 0);
   }

   public PositionRestoreTask(BaseXInteractionActivity owner) {
      this.owner = owner;
   }
}
