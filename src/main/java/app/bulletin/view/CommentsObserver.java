/*
 * Receives a resource that pairs a comment id with a list of comments. It finds, among the
 * activity's weakly held comment callbacks, the one whose getCommentId equals that id, and passes
 * it the list through showComments. The search holds the lock on the activity's holder collection.
 * The chosen reference is read again after the lock is released, so a callback collected in
 * between is skipped. A null resource does nothing.
 */
package app.bulletin.view;

import android.arch.lifecycle.Observer;

import e.k.f.B.comment.CommentCallback;

import app.bulletin.detail.BaseXInteractionActivity;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.model.Resource;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;

public final class CommentsObserver<T> implements Observer<Resource<? extends Pair<Long, ? extends List<CommentInfo>>>> {

    public final BaseXInteractionActivity activity;

    public final void updateComments(@Nullable Resource<? extends Pair<Long, ? extends List<CommentInfo>>> resource) {
        if (resource != null) {
            List<CommentInfo> list = null;
            Iterable holders = activity.getPlayerHelpers();

            Object element;
            // the holder list is searched while holding its lock
            synchronized (holders) {
                Iterator iterator = holders.iterator();
                WeakReference it;
                // Scans for the first weak reference whose callback id equals the resource's first
                // element, and leaves element null when none matches. For example, with resource
                // id 42, holders with id 7 or with a cleared callback are passed over.
                do {
                    if (!iterator.hasNext()) {
                        element = null;
                        break;
                    }

                    element = iterator.next();
                    it = (WeakReference) element;
                    // With null data no holder can match, so the loop runs to the end and element
                    // ends null.
                    if (resource.getData() != null) {
                        CommentCallback callback = (CommentCallback) it.get();
                        Long commentId = callback != null ? callback.getCommentId() : null;
                        long cId = ((Number) resource.getData().getFirst()).longValue();
                        if (commentId != null && commentId.longValue() == cId) {
                            break;
                        }
                    }
                } while (true);
            }

            WeakReference reference = (WeakReference) element;
            if (reference != null) {
                CommentCallback callback = (CommentCallback) reference.get();
                if (callback != null) {
                    Pair data = resource.getData();
                    if (data != null) {
                        list = (List) data.getSecond();
                    }

                    callback.showComments(list);
                }
            }
        }
    }

    @Override
    public void onChanged(Resource<? extends Pair<Long, ? extends List<CommentInfo>>> resource) {
        updateComments(resource);
    }

    public CommentsObserver(BaseXInteractionActivity activity) {
        this.activity = activity;
    }
}
