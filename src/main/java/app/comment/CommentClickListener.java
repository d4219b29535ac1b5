/*
 * Footer click handler in ReplyCommentAdapter that picks between two actions on one comment, using
 * a shared int flag. With the flag at 0 it asks FeedDetailViewModel to add the comment at the
 * adapter's position; otherwise it cuts the comment's replies down to the first three and redraws
 * the adapter.
 */
package app.comment;

import android.view.View;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;

import app.comment.delete.FeedDetailViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;

public final class CommentClickListener implements View.OnClickListener {
    public final ReplyCommentAdapter.FooterViewHolder holder;
    /**
     * Ref.IntRef is a mutable box, so onClick sees any change made to the shared value after this
     * listener was built.
     */
    public final Ref.IntRef state;
    public final CommentInfo info;

    @Override
    public final void onClick(View view) {
        int state = this.state.element;

        if (state == 0) {
            ReplyCommentAdapter ofVh = holder.outer;
            int pos = ofVh.getPosition();
            FeedDetailViewModel viewModel = ofVh.getViewController();
            viewModel.addComment(info, pos);
        } else {
            List<ReplyCommentInfo> replies = info.getReplies();
            List list = null;
            if (replies != null) {
                // take returns at most three items, so a list of five becomes three and a list of
                // two stays two; when replies is null, list stays null and setReplies receives
                // null.
                list = CollectionsKt.take((Iterable) replies, 3);
            }

            // Kotlin's check for the cast to a mutable list
            if (list instanceof kotlin.jvm.internal.markers.KMappedMarker && !(list instanceof kotlin.jvm.internal.markers.KMutableList)) {
                TypeIntrinsics.throwCce(list, "kotlin.collections.MutableList");
                throw null;
            }
            info.setReplies(list);
            // The whole adapter is redrawn so that the shortened reply list shows.
            holder.outer.notifyDataSetChanged();
        }
    }



    public CommentClickListener(ReplyCommentAdapter.FooterViewHolder holder, Ref.IntRef state, CommentInfo info) {
        super();
        this.holder = holder;
        this.state = state;
        this.info = info;
    }
}
