/*
 * Adapts a Kotlin one-argument callback into a comment reply. Each call casts its argument to a
 * CommentBase and passes it, with the feed captured at construction, to the owning activity's
 * replyComment, then returns Unit.
 */
package app.bulletin.detail;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.model.Feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentCallback extends Lambda implements Function1 {

   public final BaseXInteractionActivity owner;
   public final Feed feed;

   @Override
   public Object invoke(Object value) {
      CommentBase comment = (CommentBase) value;
      this.owner.replyComment(this.feed, comment);
      return Unit.INSTANCE;
   }

   public CommentCallback(BaseXInteractionActivity owner, Feed feed) {
      super(1);
      this.owner = owner;
      this.feed = feed;
   }
}
