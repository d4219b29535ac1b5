/*
 * Receives the editor's current draft text and copies it into the activity: it stores the text as
 * the comment draft, passes the draft to the comment sheet's setPageId, and refreshes that sheet's
 * hint. It then shows either the draft or a default hint string in the hint view. An empty draft
 * also clears the sheet's reply target and the activity's selected comment.
 */
package app.bulletin.detail;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.CommentBase;

import app.eventbus.ViewIds;
import app.comment.CommentSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 评论输入文本回调
 */
public final class CommentHintAction extends Lambda implements Function1 {
    public final ShowCommentInputAction action;

    @Override
    public Object invoke(Object value) {
        // The argument is cast to String; a null draft passes through and is treated as empty
        // further down.
        String text = (String) value;
        action.activity.setCommentDraft(text);
        CommentSheetDialog dialog = action.activity.getCommentSheet();
        if (dialog != null) {
            dialog.setPageId(action.activity.getCommentDraft());
            CharSequence pageId = dialog.getPageId();
            if (pageId == null || pageId.length() == 0) {
                dialog.setReplyTarget(null);
            }

            dialog.updateHint();
        }

        TextView hintView = (TextView) action.activity.findViewById(ViewIds.tv_comment_hint);
        Intrinsics.checkExpressionValueIsNotNull(hintView, "tv_comment_hint");
        CharSequence replyTarget = action.activity.getCommentDraft();
        boolean noReplyTarget = replyTarget == null || replyTarget.length() == 0;
        String hint;
        // Example: a draft of "hi" is shown as is, while null or "" falls back to the default
        // bulletin hint resource.
        if (noReplyTarget) {
            hint = action.activity.getString(R.string.bulletin_comment_hint);
        } else {
            hint = action.activity.getCommentDraft();
        }

        hintView.setText(hint);
        boolean textEmpty = text == null || text.length() == 0;
        if (textEmpty) {
            action.activity.setSelectedComment((CommentBase) null);
        }

        return Unit.INSTANCE;
    }

    public CommentHintAction(ShowCommentInputAction action) {
        super(1);
        this.action = action;
    }
}
