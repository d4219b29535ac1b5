/*
 * Fades the feed info panel as the refresh header is pulled. On each header move, the panel's
 * alpha is set to 1 minus offset over fadeDistance. For example, with a distance of 200, an offset
 * of 50 gives 0.75 and an offset of 200 gives 0.
 */
package app.bulletin.detail;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import app.eventbus.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class FeedInfoFadeListener extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {

   public final BaseXInteractionActivity owner;
   public final int fadeDistance;

   public FeedInfoFadeListener(BaseXInteractionActivity owner, int fadeDistance) {
      super();
      this.owner = owner;
      this.fadeDistance = fadeDistance;
   }

   @Override
   public void onHeaderMoving(@Nullable com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
      float alpha = 1 - (float) offset / this.fadeDistance;
      ViewGroup feedInfo = (ConstraintLayout) this.owner.findViewById(ViewIds.cl_feed_info);
      feedInfo.setAlpha(alpha);
   }
}
