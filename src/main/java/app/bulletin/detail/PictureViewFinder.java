/*
 * Finds the picture view of the page now shown in the feed list. It takes the list's first
 * attached child, and when that child's holder is an image-page holder, it asks the pager adapter
 * FeedAdapter stored there for its current page and returns that page's nsv_picture view. The
 * result is null for a video or trailing page, for a holder with no pager adapter, and for a pager
 * with no current view.
 */
package app.bulletin.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.eventbus.ViewIds;
import e.k.f.B.feed.CommentDanmakuHolder;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.NestedRecyclerPager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PictureViewFinder extends Lambda implements Function0 {

   public final BaseXInteractionActivity owner;

   @Override
   public Object invoke() {
      View firstChild = ((NestedRecyclerPager) this.owner.findViewById(ViewIds.rv_feed_list)).getChildAt(0);
      RecyclerView.ViewHolder viewHolder = ((NestedRecyclerPager) this.owner.findViewById(ViewIds.rv_feed_list)).getChildViewHolder(firstChild);
      View pictureView = null;
      if (viewHolder instanceof CommentDanmakuHolder) {
         FeedImagePagerAdapter pagerAdapter = ((CommentDanmakuHolder) viewHolder).parserHolder;
         if (pagerAdapter != null) {
            View currentView = pagerAdapter.getCurrentView();
            if (currentView != null) {
               pictureView = currentView.findViewById(R.id.nsv_picture);
            }
         }
      }

      return pictureView;
   }

   public PictureViewFinder(BaseXInteractionActivity owner) {
      super(0);
      this.owner = owner;
   }
}
