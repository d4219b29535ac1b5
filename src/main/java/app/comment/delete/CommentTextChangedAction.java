/*
 * Text-changed callback for the comment editor that keeps the activity's draft, its input preview
 * and its selected comment in step with the typed text.
 */
package app.comment.delete;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.eventbus.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentTextChangedAction extends Lambda implements Function1 {
    public final CommentDialogAction owner;

    public CommentTextChangedAction(CommentDialogAction owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        String text = (String) o;
        owner.activity.setSourceTag(text);
        TextView view = (TextView) owner.activity.findViewById(ViewIds.tv_comment_input);
        Intrinsics.checkExpressionValueIsNotNull(view, "tv_comment_input");
        CharSequence current = owner.activity.getSourceTag();
        // A null or empty draft shows the hint string instead, so the preview is never left blank.
        view.setText(current == null || current.length() == 0
                ? (CharSequence) owner.activity.getString(R.string.bulletin_comment_hint)
                : owner.activity.getSourceTag());
        // Clearing the text drops the selected comment; otherwise the selected comment's content
        // is overwritten with the draft, so typing hi sets its content to hi.
        if (text == null || text.length() == 0) {
            owner.activity.setSelectedComment(null);
        } else {
            CommentBase selected = owner.activity.getSelectedComment();
            if (selected != null) {
                selected.setContent(owner.activity.getSourceTag());
            }
        }
        return Unit.INSTANCE;
    }
}
