/*
 * Posted by PositionRestoreTask. When run, it reaches the activity through that task's owner and
 * scrolls the feed list to the vertical position captured when the task was created.
 */
package app.bulletin.detail;

import app.eventbus.ViewIds;

import com.iqiyi.flag.app.view.NestedRecyclerPager;

public final class ScrollToPositionTask implements Runnable {

   public final PositionRestoreTask restoreTask;
   public final int vPosition;

   public ScrollToPositionTask(PositionRestoreTask restoreTask, int vPosition) {
      this.restoreTask = restoreTask;
      this.vPosition = vPosition;
   }

   @Override
   public final void run() {
      ((NestedRecyclerPager) this.restoreTask.owner.findViewById(ViewIds.rv_feed_list)).scrollToPosition(this.vPosition);
   }
}
