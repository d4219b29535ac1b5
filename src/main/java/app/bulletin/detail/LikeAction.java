/*
 * Runs after the login flow started by LikeClickListener and branches on the login state that
 * listener captured before starting it. If the user was already logged in, the controller's
 * loadMore gets the opposite of the like count view's selected state. If the user had to log in
 * first, the activity is flagged as like-reloading and the feed is reloaded.
 */
package app.bulletin.detail;

import android.widget.TextView;

import app.eventbus.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikeAction extends Lambda implements Function0 {

   public final LikeClickListener clickListener;
   public final boolean liked;

   @Override
   public Object invoke() {
      if (this.liked) {
         BaseXInteractionViewController controller = this.clickListener.owner.getViewController();
         TextView likeCountView = (TextView) this.clickListener.owner.findViewById(ViewIds.tv_like_count);
         controller.loadMore(!likeCountView.isSelected());
      } else {
         this.clickListener.owner.setLikeReloading(true);
         this.clickListener.owner.getViewController().reloadFeed();
      }
      return Unit.INSTANCE;
   }

   public LikeAction(LikeClickListener clickListener, boolean liked) {
      super(0);
      this.clickListener = clickListener;
      this.liked = liked;
   }
}
