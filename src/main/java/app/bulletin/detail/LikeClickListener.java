/*
 * Handles a tap on the like control. The like action is routed through the login manager with a
 * LikeAction, and then a pingback is sent carrying the page's rpage, the comment input block and
 * the like seat.
 */
package app.bulletin.detail;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pelvibex.LoginManager;
import app.pingback.EventPingback;

public final class LikeClickListener implements View.OnClickListener {

   public final BaseXInteractionActivity owner;

   @Override
   public final void onClick(View view) {
      // Read before loginWithCallback, so LikeAction can tell a session that already existed from
      // one the login flow just created.
      boolean likeCallback = AppUtilsKt.isPassportLogin();
      LoginManager.INSTANCE.loginWithCallback(this.owner, "", new LikeAction(this, likeCallback));
      EventPingback pingback = EventPingback.obtain();
      pingback.rpage = this.owner.getPageStats().getRpage();
      pingback.block3 = "commentinput_blk";
      pingback.rseat = "like";
      AppUtilsKt.applyActivityHash(pingback, this.owner);
      pingback.send();
   }

   public LikeClickListener(BaseXInteractionActivity owner) {
      this.owner = owner;
   }
}
