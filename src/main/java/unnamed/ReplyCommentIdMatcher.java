/*
 * Predicate that returns a Boolean telling whether a ReplyCommentInfo has the same comment id as
 * the DeleteReplyBlock it was created with. Both action codes behave the same; other codes throw.
 */
package unnamed;

import app.comment.delete.DeleteReplyBlock;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReplyCommentIdMatcher extends Lambda implements Function1 {
   public final int action;
   public final Object replyTarget;

   public ReplyCommentIdMatcher(int action, Object replyTarget) {
      super(1);
      this.action = action;
      this.replyTarget = replyTarget;
   }

   @Override
   public final Object invoke(Object argument) {
      int action = this.action;
      boolean matches = false;
      Long commentId;
      if (action != 0) {
         if (action == 1) {
            commentId = ((ReplyCommentInfo)argument).getCommentId();
            // A reply with a null comment id never matches; otherwise the boxed id is unboxed and
            // compared with the block's primitive commentId.
            if (commentId != null && commentId.longValue() == ((DeleteReplyBlock)this.replyTarget).commentId) {
               matches = true;
            }

            return matches;
         } else {
            throw null;
         }
      } else {
         commentId = ((ReplyCommentInfo)argument).getCommentId();
         if (commentId != null && commentId.longValue() == ((DeleteReplyBlock)this.replyTarget).commentId) {
            matches = true;
         }

         return matches;
      }
   }
}
