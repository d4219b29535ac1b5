/*
 * Handles the send button of the comment edit dialog. It first validates the current text: more
 * than 140 characters after trimming shows an oversize toast. Otherwise it checks the basic
 * network type and either hands publishComment to launchDefault or shows a no-network toast. After
 * that it calls the dialog's onSend callback with the content and whether the dialog's comment has
 * an id, whatever the earlier branches did.
 */
package app.comment;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.device.util2.NetworkTypeKt;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class PublishClickListener implements View.OnClickListener {
    public final EditCommentDialog fragment;

    @Override
    public final void onClick(View view) {
        boolean isConnected = false;
        // The text is read fresh from the cached edit view. A null Editable skips both the toast
        // and the publish steps but still reaches onSend.
        MentionEditText et_comment = (MentionEditText) fragment.findViewCached(ViewIds.et_comment);
        Intrinsics.checkExpressionValueIsNotNull(et_comment, "et_comment");
        Editable text = et_comment.getText();
        if (text != null) {
            Intrinsics.checkExpressionValueIsNotNull(text, "it");
            // This check counts the whole trimmed text, underlined span included, whereas the
            // typing watcher leaves the first span out of its count.
            if (StringsKt.trim(text).length() > 140) {
                Context context = fragment.getContext();
                if (context != null) {
                    String string = fragment.getString(R.string.comment_publish_oversize_toast);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.comment_publish_oversize_toast)");
                    Object[] format = {Integer.valueOf(140)};
                    String result = String.format(string, Arrays.copyOf(format, format.length));
                    Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
                    PassportUtilsKt.showToast(context, result, null);
                }
            }else {
                Context networkContext = fragment.getContext();
                // A missing context here throws instead of skipping, unlike the two toast
                // branches, which just skip the toast.
                if (networkContext == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int networkType = NetworkTypeKt.getBasicNetworkType(networkContext);
                // Only basic network types 1 and 2 count as connected; any other value takes the
                // no-network branch.
                if (networkType == 1 || networkType == 2) {
                    isConnected = true;
                }
                if (isConnected) {
                    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CommentPublishCoroutineKt.publishComment(fragment, continuation));
                } else {
                    Context toastContext = fragment.getContext();
                    if (toastContext != null) {
                        String string2 = fragment.getString(R.string.comment_publish_nonetwork);
                        Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_publish_nonetwork)");
                        PassportUtilsKt.showToast(toastContext, string2, null);
                    }
                }
            }
        }

        // onSend receives true when the dialog holds a comment with an id, and false when there is
        // no comment or the comment has no id.
        CommentBase comment = EditCommentDialog.getComment(fragment);
        Long commentId = comment == null? null: comment.getCommentId();
        boolean noCommentId = commentId == null;
        Function2<? super String, ? super Boolean, Unit> onSend = fragment.onSend;
        if (onSend != null) {
            Unit unit = onSend.invoke(EditCommentDialog.getContent(fragment), !noCommentId);
        }
    }

    public PublishClickListener(EditCommentDialog commentDialog) {
        this.fragment = commentDialog;
    }
}
